/*
 * Stand-in for part of android.arch.lifecycle 1.1.1 (viewmodel, livedata), which support library 28
 * asks for and Maven Central does not serve: only the members the support classes call.
 */
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds an owner's view models by key.
 */
public class ViewModelStore {
    private final Map<String, ViewModel> models = new HashMap<>();

    final ViewModel get(String key) {
        return models.get(key);
    }

    final void put(String key, ViewModel model) {
        ViewModel old = models.put(key, model);
        if (old != null)
            old.onCleared();
    }

    public final void clear() {
        for (ViewModel model : models.values())
            model.onCleared();
        models.clear();
    }
}
