package com.elnonix.manga.payment

import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.payment.PaymentView
import com.elnonix.manga.model.pay.ModelOrderSync

/**
 * The limited-time recharge discount page as its presenter ([RechargeDiscountPresenterA]) drives
 * it: the discount's goods, the purchase progress and the verified order.
 */
interface RechargeDiscountView : PaymentView {
    /** The discount's goods are loaded and the page was asked to open its gift. */
    fun clickGet()

    fun showLoading()

    fun hideLoading()

    /** A request failed; [isCheckSub] tells whether the subscription check or the purchase is retried. */
    fun showNetworkError(isCheckSub: Boolean)

    fun showToast(content: String)

    /** The purchase flow ended without a purchase. */
    fun onPurchaseIdle()

    /** Google Play reports [productId] bought (before the server verifies it). */
    fun onProductSelected(productId: String)

    /** The purchase failed; [alreadyOwned]: Play still holds an unconsumed purchase of it. */
    fun onPurchaseFailed(alreadyOwned: Boolean) = onPurchaseIdle()

    fun onPurchaseSuccess(productId: String) = onProductSelected(productId)

    /** The free prize of [RechargeDiscountPresenterA.getAwardFree] is granted: Plan A's wheel stops on it (Plan B has no wheel). */
    fun decrementReward() {}

    /** The server verified the order and credited it. */
    fun paySuccess(modelOrderSync: ModelOrderSync)

    fun onLoginInvalid() {
        hideLoading()
        getActivity()?.let { DialogUtils.startActivity(it, PaymentRoutes.intent(it, PaymentRoutes.LOGIN)) }
    }
}
