/*
 * Returns the activity's default ViewModelProvider.Factory on every call, so view models are built
 * with the activity's own factory.
 */
package com.elnonix.manga.comics_reader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ComicsReaderFactoryProvider4(private val thisViewModels: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return thisViewModels.defaultViewModelProviderFactory
    }
}
