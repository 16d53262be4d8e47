package com.elnonix.manga.main

import unnamed.ModelStore
import unnamed.ObjectSupplier

class MainActivityStoreProducer(private val viewModelStoreOwner: androidx.activity.a,) : ObjectSupplier<ModelStore> {
    /**
     * Returns the owner's existing store on each call; nothing is created here.
     */
    override fun invoke(): ModelStore {
        return viewModelStoreOwner.viewModelStore
    }
}
