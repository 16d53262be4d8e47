/*
 * Resolves the CreationExtras used to create a ViewModel, preferring a caller-supplied producer
 * over the activity's defaults.
 */
package com.elnonix.manga.payment.recharge

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class RechargeActivitySpecialViewModels3(private val extrasProducer: Function0<CreationExtras?>?, private val thisViewModels: ComponentActivity): Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasProducer = this.extrasProducer
        val thisViewModels = this.thisViewModels
        // The defaults are used when the producer is null or when it returns null.
        return extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
    }
}
