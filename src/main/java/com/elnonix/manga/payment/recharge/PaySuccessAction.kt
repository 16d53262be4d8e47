/*
 * Passes a purchase on to the presenter: when it carries SKU details, the user id, the presenter's
 * order id and its last purchase token go to payWithSku. The same SKU details are then returned.
 */
package com.elnonix.manga.payment.recharge

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.SkuDetails
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext

internal class PaySuccessAction(
    private val sku: ModelPurchaseBase,
    private val presenter: RechargeDiscountPremiumPresenter
) {
    suspend operator fun invoke(): SkuDetails? {
        // With null skuDetails nothing is sent and null is returned; otherwise apply returns this
        // same SkuDetails.
        return sku.skuDetails?.apply {
            // The shared AppContext store yields the same UserViewModel for every
            // caller.
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            val userId = ViewModelProvider(AppContext.store, factory)
                .get(UserViewModel::class).getUserId()
            val orderId = presenter.orderId
            // Null when the presenter holds no last purchase, and passed on as is.
            val purchase_token = presenter.lastPurchase?.purchaseToken
            presenter.payWithSku(userId, orderId, this, purchase_token)
        }
    }
}
