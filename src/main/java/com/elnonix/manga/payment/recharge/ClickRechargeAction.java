package com.elnonix.manga.payment.recharge;

import com.elnonix.manga.libbase.payment.ModelProduct;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import unnamed.LaunchDispatcher;
import unnamed.ObjectSupplier;
import unnamed.UnitValue;

/**
 * Deferred purchase action. It captures the product at construction. When invoked, it starts the
 * same clickRecharge coroutine that the direct item-click path uses, then returns Unit.
 */
public final class ClickRechargeAction implements ObjectSupplier {
    public final RechargeActivity activity;
    public final ModelProduct product;

    public ClickRechargeAction(RechargeActivity activity, ModelProduct product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        int defaultState = RechargeActivity.DEFAULT_STATE;
        AppDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        LaunchDispatcher dispatcher = DispatcherLoader.dispatcher;
        final RechargeActivity rechargeActivity = this.activity;
        rechargeActivity.launch(dispatcher, new RechargeActivity$clickRecharge$1(this.product, rechargeActivity, null));
        return UnitValue.INSTANCE;
    }
}
