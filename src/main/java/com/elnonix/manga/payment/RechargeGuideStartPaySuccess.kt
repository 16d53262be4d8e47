/*
 * Launches the purchase flow when the product has details, passing the user id from the shared
 * UserViewModel, the presenter's orderId and the token of any latestPurchase.
 */
package com.elnonix.manga.payment

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.l_2
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext

internal suspend fun RechargeGuideToPremiumPresenter.runStartPaySuccess(
    sku: ModelPurchaseBase
): l_2? {
    val receipt = sku.details
    if (receipt != null) {
        val userId = ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java).userId
        launchPurchase(userId, orderId, receipt, latestPurchase?.purchaseToken)
    }
    // The details are returned unchanged, so null means no purchase was launched.
    return receipt
}
