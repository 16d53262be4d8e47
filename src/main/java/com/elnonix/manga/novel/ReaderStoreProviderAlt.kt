/*
 * Gives the activity's ViewModel store on each call, for lazy ViewModel creation.
 */
package com.elnonix.manga.novel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ReaderStoreProviderAlt(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
