/*
 * Returns the given producer's CreationExtras when there is a producer and it yields a value, and
 * otherwise falls back to the activity's default extras.
 */
package com.elnonix.manga.comics_reader

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ComicsReaderExtrasProvider6(private val extrasProducer: Function0<CreationExtras?>?, private val thisViewModels: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
    }
}
