package com.beldelio.libra.net;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Shared global state used by the Libra SDK.
 */
public abstract class LibraGlobals {
    // Owner of the one store that holds the shared ExperimentRepository for the whole process.
    public static final ViewModelStoreOwner lock = new ViewModelStoreOwner() {
        private final ViewModelStore store = new ViewModelStore();

        @Override
        public ViewModelStore getViewModelStore() {
            return store;
        }
    };
}
