/*
 * Zero-argument callback that puts off starting a recharge for one product; invoking it calls
 * clickRecharge with the captured activity and product and returns the unit value.
 */
package com.elnonix.manga.payment.recharge;

import com.elnonix.manga.libbase.payment.ModelProduct;

import kotlin.jvm.functions.Function0;
import unnamed.UnitValue;

public final class ClickRechargeAction implements Function0 {
    public final RechargeActivity activity;
    public final ModelProduct product;

    public ClickRechargeAction(RechargeActivity activity, ModelProduct product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        int defaultState = RechargeActivity.DEFAULT_VALUE;
        final RechargeActivity rechargeActivity = this.activity;
        RechargeActivityClickRechargeKt.clickRecharge(rechargeActivity, this.product);
        return UnitValue.INSTANCE;
    }
}
