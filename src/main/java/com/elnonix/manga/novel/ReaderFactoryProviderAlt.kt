/*
 * Hands out the activity's default ViewModel factory on each call, so a lazy lookup can use it.
 */
package com.elnonix.manga.novel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ReaderFactoryProviderAlt(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
