/*
 * Supplies the activity's own ViewModelStore each time, tying view models to the activity's store.
 */
package com.elnonix.manga.comics_reader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ComicsReaderStoreProvider5(private val thisViewModels: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
