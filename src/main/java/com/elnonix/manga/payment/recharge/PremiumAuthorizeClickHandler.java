/*
 * Click handler shared by the two premium recharge screens: type 0 serves
 * RechargeDiscountPremiumActivity, where the clicked view is a ConstraintLayout, and any other
 * type serves RechargeGuideToPremiumActivity, where it is a CustomTextView. In both branches, if
 * the screen's presenter already holds a purchase, a confirm dialog asks the user to authorize it,
 * and on confirm AccountAuthorizeConfirm passes that purchase to the screen's authorize method.
 * Otherwise a new payment starts. Both branches log an event.
 */
package com.elnonix.manga.payment.recharge;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.Purchase;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.premium.PremiumPayTranPresenter;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import unnamed.DialogBuilder;
import unnamed.EventCodeKt;
import unnamed.StringResourceIds;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class PremiumAuthorizeClickHandler implements ValueTransform {
    public final int type;
    public final BaseActivity activity;

    public PremiumAuthorizeClickHandler(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        UnitValue unitValue = UnitValue.INSTANCE;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                final RechargeDiscountPremiumActivity rechargeDiscountPremiumActivity = (RechargeDiscountPremiumActivity) baseActivity;
                final ConstraintLayout it = (ConstraintLayout) obj;
                int defaultValue = RechargeDiscountPremiumActivity.defaultValue;
                PremiumPayTranPresenter premiumPayTranPresenter = rechargeDiscountPremiumActivity.presenter;
                // A null presenter and a null purchase both fall through to logging and startPay,
                // so an existing purchase is offered for authorization only when both are present.
                if (premiumPayTranPresenter != null) {
                    Purchase txPurchase = premiumPayTranPresenter.getLatestPurchase();
                    if (txPurchase != null) {
                        // The dialog has an empty title, and the final false is passed to
                        // createConfirmDialog as given. The listener gets type 0, so its confirm
                        // reaches RechargeDiscountPremiumActivity.authorize.
                        UiUtils.showDialog(DialogBuilder.createConfirmDialog(rechargeDiscountPremiumActivity, "", rechargeDiscountPremiumActivity.getString(StringResourceIds.premium_authorize), rechargeDiscountPremiumActivity.getString(StringResourceIds.dlg_confirm), rechargeDiscountPremiumActivity.getString(StringResourceIds.dlg_cancel), new AccountAuthorizeConfirm(rechargeDiscountPremiumActivity, txPurchase, 0), false));
                        return unitValue;
                    }
                }
                // In this branch the event is logged only on the pay path, with the screen's num
                // formatted into the parameter string; the authorize path returns before any
                // logging.
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.15.33", rechargeDiscountPremiumActivity.getPreMdl(), rechargeDiscountPremiumActivity.getPreMdlID(), null, 0L, 0L, EventCodeKt.formatParam(rechargeDiscountPremiumActivity.num, "p469="), 112, null));
                rechargeDiscountPremiumActivity.startPay();
                return unitValue;
            default:
                RechargeGuideToPremiumActivity rechargeGuideToPremiumActivity = (RechargeGuideToPremiumActivity) baseActivity;
                final CustomTextView it2 = (CustomTextView) obj;
                // This screen logs the click before it checks for an existing purchase, so both
                // the authorize path and the pay path are logged.
                EventLog eventLog = new EventLog(1, "2.15.16", rechargeGuideToPremiumActivity.getPreMdl(), rechargeGuideToPremiumActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                RechargeGuideToPremiumPresenter subscriptionPurchaseHandler = rechargeGuideToPremiumActivity.presenter;
                if (subscriptionPurchaseHandler != null) {
                    Purchase txPurchase2 = subscriptionPurchaseHandler.getCurrentPurchase();
                    if (txPurchase2 != null) {
                        // The guide-to-premium setting is turned off before the dialog shows, so
                        // it stays off even if the user then cancels.
                        AppSettings.setShowRechargeGuideToPremium(false);
                        UiUtils.showDialog(DialogBuilder.createConfirmDialog(rechargeGuideToPremiumActivity, "", rechargeGuideToPremiumActivity.getString(StringResourceIds.premium_authorize), rechargeGuideToPremiumActivity.getString(StringResourceIds.dlg_confirm), rechargeGuideToPremiumActivity.getString(StringResourceIds.dlg_cancel), new AccountAuthorizeConfirm(rechargeGuideToPremiumActivity, txPurchase2, 1), false));
                        return unitValue;
                    }
                }
                rechargeGuideToPremiumActivity.pay();
                return unitValue;
        }
    }
}
