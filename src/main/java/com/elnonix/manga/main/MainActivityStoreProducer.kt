/*
 * Function object returning the activity's view model store, read fresh on each invocation.
 */
package com.elnonix.manga.main

import androidx.lifecycle.ViewModelStore

class MainActivityStoreProducer(private val viewModelStoreOwner: androidx.activity.ComponentActivity,) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return viewModelStoreOwner.viewModelStore
    }
}
