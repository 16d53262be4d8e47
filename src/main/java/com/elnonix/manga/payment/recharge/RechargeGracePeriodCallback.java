/*
 * Callback whose constructor fields change meaning by type: for type 0 the source is a
 * RechargeActivity and the payload a Bundle, and for any other type the source is a Dialog and the
 * payload the premium screen. Type 0 launches the activity's instance-state restore coroutine.
 * Types 1 and default first dismiss the dialog, then launch that screen's grace-period-gone
 * coroutine. Every launch uses DispatcherLoader.dispatcher, and the invoke argument is not read.
 */
package com.elnonix.manga.payment.recharge;

import android.app.Dialog;
import android.os.Bundle;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class RechargeGracePeriodCallback implements ValueTransform {
    public final int type;
    public final Object source;
    public final Object payload;

    /**
     * Arguments come in the order type, source, payload; if source and payload are swapped, the
     * casts in invoke fail.
     */
    public RechargeGracePeriodCallback(int i, Object obj, Object obj2) {
        this.type = i;
        this.source = obj;
        this.payload = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object obj2 = this.payload;
        Object obj3 = this.source;
        switch (i) {
            case 0:
                int defaultState = RechargeActivity.DEFAULT_STATE;
                AppDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                ((RechargeActivity) obj3).launch(DispatcherLoader.dispatcher, new RechargeActivity$restoreInstanceSate$1$1$1((Bundle) obj2, (RechargeActivity) obj3, null));
                return unitValue;
            case 1:
                Dialog dialog = (Dialog) obj3;
                final RechargeDiscountPremiumActivity rechargeDiscountPremiumActivity = (RechargeDiscountPremiumActivity) obj2;
                int defaultValue = RechargeDiscountPremiumActivity.defaultValue;
                // The dialog is dismissed before the coroutine is launched, so it closes no matter
                // what the coroutine then does.
                UiUtils.dismissDialog(dialog);
                AppDispatcher defaultDispatcher2 = AppDispatchers.DEFAULT;
                rechargeDiscountPremiumActivity.launch(DispatcherLoader.dispatcher, new RechargeDiscountPremiumActivity$showGracePeriodGoneDialog$1$1(rechargeDiscountPremiumActivity, null));
                return unitValue;
            default:
                Dialog dialog2 = (Dialog) obj3;
                final RechargeGuideToPremiumActivity rechargeGuideToPremiumActivity = (RechargeGuideToPremiumActivity) obj2;
                int zeroValue = RechargeGuideToPremiumActivity.ZERO;
                UiUtils.dismissDialog(dialog2);
                AppDispatcher defaultDispatcher3 = AppDispatchers.DEFAULT;
                rechargeGuideToPremiumActivity.launch(DispatcherLoader.dispatcher, new RechargeGuideToPremiumActivity$showGracePeriodGoneDialog$1$1(rechargeGuideToPremiumActivity, null));
                return unitValue;
        }
    }
}
