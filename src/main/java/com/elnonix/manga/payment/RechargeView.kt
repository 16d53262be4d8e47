package com.elnonix.manga.payment

import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.PaymentView
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelOrderSync

/**
 * The recharge store as its presenter ([RechargePresenter]) drives it: the goods list and its
 * failures, the purchase progress and the verified order.
 */
interface RechargeView : PaymentView {
    /** The goods list arrived (present counts, discount gift, banner). */
    fun onRechargeInfo(result: ModelGemsRecharge)

    /** The products that Google Play sells, and the one to buy at once (the one the screen was opened for). */
    fun onProductList(rechargeList: List<ModelProduct>, autoProduct: ModelProduct?)

    /** No product can be bought: the list is empty or Google Play knows none of them. */
    fun onEmptyList()

    fun onLoadError(msg: String, code: Int, isHtml: Boolean)

    fun showLoading()

    fun hideLoading()

    fun dismissLoading()

    /** A purchase or its verification failed; the screen offers to try again. */
    fun onQueryRetry(isQueryOrder: Boolean)

    /** Google Play reports the product bought (before the server verifies it). */
    fun onProductPurchased(productId: String)

    /** The server verified the order and credited it. */
    fun paySuccess(modelOrderSync: ModelOrderSync)

    fun updateDiscountGift(discountgift: ModelMainPopup)

    fun onLoginInvalid()

    /** The purchase of [sku] was cancelled in Google Play. */
    fun onPayCancel(sku: String) {}

    /** Google Play still processes the payment (pending): it is credited once it completes. */
    fun showTransactionProcessed() {}
}
