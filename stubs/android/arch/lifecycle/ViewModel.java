/*
 * Stand-in for part of android.arch.lifecycle 1.1.1 (viewmodel, livedata), which support library 28
 * asks for and Maven Central does not serve: only the members the support classes call.
 */
package android.arch.lifecycle;

/**
 * State kept for an owner across configuration changes; cleared when its store is cleared.
 */
public abstract class ViewModel {
    protected void onCleared() {
    }
}
