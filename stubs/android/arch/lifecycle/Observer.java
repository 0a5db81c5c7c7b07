/*
 * Stand-in for part of android.arch.lifecycle 1.1.1 (viewmodel, livedata), which support library 28
 * asks for and Maven Central does not serve: only the members the support classes call.
 */
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
