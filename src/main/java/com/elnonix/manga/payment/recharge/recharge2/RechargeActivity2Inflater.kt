package com.elnonix.manga.payment.recharge.recharge2

import android.view.LayoutInflater
import com.elnonix.manga.databinding.ActivityRechargeBinding

/**
 * Inflater wrapper to adapt the generated binding's static inflate method
 */
private object RechargeActivity2Inflater : (LayoutInflater) -> ActivityRechargeBinding {
    /**
     * Passes no parent, so the root view gets no parent layout params.
     */
    override fun invoke(inflater: LayoutInflater) = ActivityRechargeBinding.inflate(inflater)
}
