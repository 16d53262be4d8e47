/*
 * Reacts to the billing client's connection events for one PaymentVM. A lost connection triggers a
 * reconnect with the same product list, limited by the view model's retryCount. A successful first
 * setup either queries product details or, with no products, marks the view model cleared and
 * closes the connection. retryCount and isActive live on the view model, so every listener built
 * for it shares them.
 */
package com.elnonix.manga.payment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.List;


public final class PaymentBillingListener implements BillingClientStateListener {
    public final PaymentVM viewModel;
    public final List<PaymentVM.ModelPaymentProduct> skus;

    public PaymentBillingListener(PaymentVM viewModel, List<PaymentVM.ModelPaymentProduct> skus) {
        this.viewModel = viewModel;
        this.skus = skus;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Reconnect at most three times in a row
        if (viewModel.retryCount < 3) {
            // Counted before reconnecting, so from 0 the reconnects run as 1, 2, 3 and a fourth
            // disconnect is ignored until a setup resets the count.
            viewModel.retryCount = viewModel.retryCount + 1;
            viewModel.reconnect(skus);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        boolean changed = !viewModel.isActive;
        // Any finished setup resets the budget of three reconnects, even a failed one.
        viewModel.retryCount = 0;
        // changed is read before isActive is set, so only the first OK setup starts work and later
        // OK callbacks do nothing.
        if (changed && responseCode == BillingClient.BillingResponseCode.OK) {
            viewModel.isActive = true;
            List<PaymentVM.ModelPaymentProduct> skus = this.skus;
            PaymentVM viewModel = this.viewModel;
            if (skus.isEmpty()) {
                viewModel.isCleared = true;
                BillingClient billingClient = viewModel.billingClient;
                if (billingClient.isReady()) {
                    billingClient.endConnection();
                }
            } else {
                viewModel.launchQuerySkuDetails(skus);
            }
        }
    }
}
