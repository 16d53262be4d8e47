package com.elnonix.manga.libbase.payment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.elnonix.manga.libbase.BaseActivity;

import j$.util.Objects;

import java.util.List;

import kotlinx.coroutines.Dispatchers;
import com.elnonix.manga.libbase.payment.PaymentView;

/**
 * Routes Play Billing purchase updates to one of three presenter handlers: errors, an empty
 * success, or a success with purchases.
 */
public final class GPBillingListener implements PurchasesUpdatedListener {
    public final BillingPresenter presenter;

    public GPBillingListener(BillingPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Objects.toString(purchases);
        BillingPresenter presenter = this.presenter;
        // Code 0 is BillingResponseCode.OK; any other code goes to the error handler along with
        // its debug message.
        if (responseCode == 0) {
            // A null or empty list on success goes to its own handler, not the purchase handler.
            if (purchases != null && !purchases.isEmpty()) {
                // The view is held weakly; if it or its activity is gone, the update is dropped
                // and no handler runs.
                PaymentView activity = (PaymentView) presenter.getWeakTarget();
                if (activity != null) {
                    BaseActivity activity2 = activity.getActivity();
                    if (activity2 != null) {
                        activity2.launch(AppDispatchers.io,
                                new GPInAppBillingPresenter$listener$1$3(presenter, purchases, null));
                    }
                }
            } else {
                PaymentView activity = (PaymentView) presenter.getWeakTarget();
                if (activity != null) {
                    BaseActivity activity2 = activity.getActivity();
                    if (activity2 != null) {
                        activity2.launch(AppDispatchers.io,
                                new GPInAppBillingPresenter$listener$1$2(presenter, null));
                    }
                }
            }
        } else {
            PaymentView activity = (PaymentView) presenter.getWeakTarget();
            if (activity != null) {
                BaseActivity activity2 = activity.getActivity();
                if (activity2 != null) {
                    activity2.launch(AppDispatchers.io,
                            new GPInAppBillingPresenter$listener$1$1(presenter, responseCode, debugMessage, null));
                }
            }
        }
    }
}
