package com.elnonix.manga.payment

import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.payment.PaymentView

/**
 * A discount Premium page as its billing presenter ([RechargeDiscountPremiumAPremiumPresenter])
 * drives it.
 */
interface PremiumPurchaseView : PaymentView {
    /** The page's billing presenter. */
    val presenter: RechargeDiscountPremiumAPremiumPresenter?

    /** Billing is connected and the held subscription is known: the page starts its purchase. */
    fun onServiceConnected()

    /** The purchase ended without a subscription. */
    fun onPurchaseCancelled()

    /** The page has nothing more to do (no plan to sell, or a failed step). */
    fun finishPayment()

    /** Google Play could not charge the payment method. */
    fun showPaymentMethodsDialog()

    /** The old subscription is gone: the plan can be bought anew. */
    fun showGracePeriodGoneDialog()

    /** The server made the user Premium; [list] are the subscription's gifts. */
    fun onPremiumGiftReceived(list: List<ModelPremiumGift>)
}
