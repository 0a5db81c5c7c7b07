/*
 * Stand-in for part of android.arch.lifecycle 1.1.1 (viewmodel, livedata), which support library 28
 * asks for and Maven Central does not serve: only the members the support classes call.
 */
package android.arch.lifecycle;

/**
 * LiveData whose value anyone may set.
 */
public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
