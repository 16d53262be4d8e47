/*
 * On confirm, hands the stored Purchase to the authorize method of the premium recharge screen
 * that built this listener. The type picks the activity class: 0 casts to
 * RechargeDiscountPremiumActivity and any other value to RechargeGuideToPremiumActivity, so the
 * type must match the activity passed in or the cast throws ClassCastException.
 */
package com.elnonix.manga.payment.recharge;

import com.android.billingclient.api.Purchase;
import com.elnonix.manga.libbase.BaseActivity;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import com.elnonix.manga.libbase.view.CustomDialog;
import kotlinx.coroutines.Dispatchers;

public final class AccountAuthorizeConfirm implements CustomDialog.DialogListener {
    public final int type;
    public final BaseActivity activity;
    public final Purchase purchase;

    /**
     * Unlike TurnToPayFailedConfirm, the type comes last here, after the activity and the
     * purchase.
     */
    public AccountAuthorizeConfirm(BaseActivity baseActivity, Purchase purchase, int i) {
        this.type = i;
        this.activity = baseActivity;
        this.purchase = purchase;
    }

    @Override
    public final void onConfirm() {
        switch (this.type) {
            case 0:
                RechargeDiscountPremiumActivity rechargeDiscountPremiumActivity = (RechargeDiscountPremiumActivity) this.activity;
                rechargeDiscountPremiumActivity.authorize(this.purchase);
                return;
            default:
                RechargeGuideToPremiumActivity rechargeGuideToPremiumActivity = (RechargeGuideToPremiumActivity) this.activity;
                rechargeGuideToPremiumActivity.authorize(this.purchase);
                return;
        }
    }

    @Override
    public final void cancel() {
        int i = this.type;
    }
}
