/*
 * Handles completed billing purchases on the main thread by hiding progress, then reporting each
 * purchase's first product to the view and sending it for verification with the presenter's
 * orderId.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RechargeView

class PurchasesSuccessAction(
    private val presenter: RechargePresenter,
    private val purchases: List<Purchase>,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            (presenter.view as RechargeView?)?.hideProgress()
            // When loggingEnabled is false, purchases are neither reported nor verified, and only
            // the progress is hidden.
            if (presenter.loggingEnabled) {
                for (purchase in purchases) {
                    (presenter.view as RechargeView?)?.onPurchaseSuccess(purchase.products[0])
                    presenter.verifyPurchase(
                        purchase,
                        false,
                        presenter.orderId
                    )
                }
            }
        }
    }
}
