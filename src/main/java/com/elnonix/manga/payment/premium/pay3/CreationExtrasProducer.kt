/*
 * Supplies creation extras for building ViewModels: it uses the given producer when one is passed,
 * and otherwise falls back to the activity's defaults.
 */
package com.elnonix.manga.payment.premium.pay3

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
