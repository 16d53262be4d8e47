/*
 * Lazily supplies creation extras for a ViewModel lookup on the given activity.
 */
package com.elnonix.manga.novel

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ReaderExtrasProvider(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * A null producer or a null result falls back to the activity's defaults.
     */
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
