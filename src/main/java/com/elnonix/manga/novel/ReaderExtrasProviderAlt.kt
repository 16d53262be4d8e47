/*
 * Supplies ViewModel creation extras when invoked, for a lazy lookup on the activity.
 */
package com.elnonix.manga.novel

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ReaderExtrasProviderAlt(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * Uses the producer's extras if they are non-null, otherwise the activity's defaults.
     */
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
