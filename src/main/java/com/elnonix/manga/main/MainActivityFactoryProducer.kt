/*
 * Function object returning the activity's default view model factory when invoked.
 */
package com.elnonix.manga.main

import androidx.lifecycle.ViewModelProvider

class MainActivityFactoryProducer(private val viewModelStoreOwner: androidx.activity.ComponentActivity,) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Read at each call, not captured when constructed.
        return viewModelStoreOwner.defaultViewModelProviderFactory
    }
}
