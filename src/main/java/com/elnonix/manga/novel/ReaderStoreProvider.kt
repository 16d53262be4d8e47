/*
 * Returns the activity's own ViewModel store when invoked, for lazy ViewModel lookups.
 */
package com.elnonix.manga.novel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ReaderStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
