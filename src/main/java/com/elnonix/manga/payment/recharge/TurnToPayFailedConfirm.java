/*
 * On confirm, calls turnToPayFailed with the stored flag on either RechargeActivity (type 0) or
 * RechargeDiscountActivity (any other type). The type must match the activity's class or the cast
 * fails. Cancel only reads the type and takes no action.
 */
package com.elnonix.manga.payment.recharge;

import com.elnonix.manga.libbase.BaseActivity;

import com.elnonix.manga.libbase.view.CustomDialog;

public final class TurnToPayFailedConfirm implements CustomDialog.DialogListener {
    public final int type;
    public final BaseActivity activity;
    public final boolean flag;

    /**
     * Arguments come in the order type, activity, flag, unlike AccountAuthorizeConfirm, which
     * takes the type last.
     */
    public TurnToPayFailedConfirm(int i, BaseActivity activity, boolean z) {
        this.type = i;
        this.activity = activity;
        this.flag = z;
    }

    @Override
    public final void onConfirm() {
        int i = this.type;
        boolean z = this.flag;
        final BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                final RechargeActivity rechargeActivity = (RechargeActivity) baseActivity;
                ConfirmTurnToPayFailedKt.turnToPayFailed(rechargeActivity, z);
                return;
            default:
                final RechargeDiscountActivity rechargeDiscountActivity = (RechargeDiscountActivity) baseActivity;
                ConfirmTurnToPayFailedKt.turnToPayFailed(rechargeDiscountActivity, z);
                return;
        }
    }

    @Override
    public final void cancel() {
        int i = this.type;
    }
}
