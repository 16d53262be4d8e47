/*
 * Receives Play Billing purchase updates and passes each result to GPInAppBillingPresenter. The
 * update is passed on only while the presenter's weakly held view still has an activity.
 * Successful updates go to the presenter's purchase or empty-purchase handler, and every other
 * response code goes to its error handler.
 */
package com.elnonix.manga.libbase.payment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.elnonix.manga.libbase.BaseActivity;

import java.util.List;

public final class GPBillingListener implements PurchasesUpdatedListener {
    public final GPInAppBillingPresenter presenter;

    public GPBillingListener(GPInAppBillingPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        GPInAppBillingPresenter presenter = this.presenter;
        PaymentView view = presenter.getWeakTarget();
        BaseActivity<?> activity = view != null ? view.getActivity() : null;
        // If the view has been released or has no activity, the update is dropped and the
        // presenter gets no call at all.
        if (activity == null) {
            return;
        }
        // In Play Billing, code 0 is BillingResponseCode.OK.
        if (responseCode == 0) {
            if (purchases != null && !purchases.isEmpty()) {
                presenter.dispatchPurchases(activity, purchases);
            } else {
                presenter.dispatchEmptyPurchases(activity);
            }
        } else {
            // Every non-OK code, user cancellation included, is reported as an error along with
            // the library's debug message.
            presenter.dispatchPayError(activity, responseCode, debugMessage);
        }
    }
}
