/*
 * Supplies the activity's default ViewModel factory as a no-argument function that reads it on
 * each invoke call.
 */
package com.elnonix.manga.payment.recharge

import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity

internal class RechargeActivitySpecialViewModels1(private val thisViewModels: ComponentActivity): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return thisViewModels.defaultViewModelProviderFactory
    }
}
