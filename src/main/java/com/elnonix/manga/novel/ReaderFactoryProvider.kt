/*
 * Returns the activity's default ViewModel factory each time it is invoked, for lazy lookups.
 */
package com.elnonix.manga.novel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ReaderFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
