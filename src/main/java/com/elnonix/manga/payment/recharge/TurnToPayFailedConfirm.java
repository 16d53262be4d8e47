package com.elnonix.manga.payment.recharge;

import com.elnonix.manga.libbase.BaseActivity;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import unnamed.ConfirmListener;
import kotlinx.coroutines.Dispatchers;

/**
 * type 0 targets RechargeActivity and any other value targets RechargeDiscountActivity. The
 * activity must match, or the cast throws. flag is passed through unchanged to the confirm
 * coroutine.
 */
public final class TurnToPayFailedConfirm implements ConfirmListener {
    public final int type;
    public final BaseActivity activity;
    public final boolean flag;

    public TurnToPayFailedConfirm(int i, BaseActivity activity, boolean z) {
        this.type = i;
        this.activity = activity;
        this.flag = z;
    }

    @Override
    public final void confirm() {
        int i = this.type;
        boolean z = this.flag;
        final BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                final RechargeActivity rechargeActivity = (RechargeActivity) baseActivity;
                AppDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                rechargeActivity.launch(DispatcherLoader.dispatcher, new RechargeActivity$turnToPayFailed$1$confirm$1(z, rechargeActivity, null));
                return;
            default:
                final RechargeDiscountActivity rechargeDiscountActivity = (RechargeDiscountActivity) baseActivity;
                AppDispatcher defaultDispatcher2 = AppDispatchers.DEFAULT;
                rechargeDiscountActivity.launch(DispatcherLoader.dispatcher, new RechargeDiscountActivity$turnToPayFailed$1$confirm$1(z, rechargeDiscountActivity, null));
                return;
        }
    }

    @Override
    public final void cancel() {
        int i = this.type;
    }
}
