/*
 * Supplies the activity's ViewModelStore as a no-argument function; each invoke reads the store
 * from the activity.
 */
package com.elnonix.manga.payment.recharge

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class RechargeActivitySpecialViewModels2(private val thisViewModels: ComponentActivity): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
