package com.elnonix.manga.payment

import android.content.Context
import android.content.Intent

/**
 * Screens that the payment screens open but that are not in the build (other sections' screens,
 * and the payment offers still left out), named by class so that the payment screens start them
 * by name.
 */
object PaymentRoutes {
    const val LOGIN = "com.elnonix.manga.libbase.login.LoginActivity"
    const val FEEDBACK = "com.elnonix.manga.profile.feedback.FeedbackImActivity"
    const val PREMIUM_PAY = "com.elnonix.manga.payment.premium.PremiumPayActivity2"
    @JvmField val PREMIUM_SUCCESS: String = com.elnonix.manga.payment.premium.PremiumSuccessActivity::class.java.name
    const val SUBSCRIPTION = "com.elnonix.manga.payment.plus.SubscriptionActivity"
    @JvmField val DISCOUNT_GIFT: String = com.elnonix.manga.payment.discount_gift.DiscountGiftActivity::class.java.name
    @JvmField val RECHARGE_GUIDE_TO_PREMIUM: String = com.elnonix.manga.payment.recharge.RechargeGuideToPremiumActivity::class.java.name
    @JvmField val RECHARGE_DISCOUNT_A: String = RechargeDiscountActivityA::class.java.name
    @JvmField val RECHARGE_DISCOUNT_B: String = RechargeDiscountActivityB::class.java.name
    @JvmField val RECHARGE_DISCOUNT_PREMIUM_B: String = RechargeDiscountPremiumBActivity::class.java.name
    @JvmField val RECHARGE_DISCOUNT_PREMIUM_A: String = RechargeDiscountPremiumAActivity::class.java.name
    @JvmField val PREMIUM_FREE_MORE: String = com.elnonix.manga.explore.premium.PremiumFreeMoreActivity::class.java.name

    /** An explicit intent for the screen [className] of this app. */
    @JvmStatic
    fun intent(context: Context, className: String): Intent = Intent().setClassName(context, className)
}
