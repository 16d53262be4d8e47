/*
 * Decides how a tapped product is bought: it either charges it directly with a source code or
 * first shows ExtraOrderOffDialog, depending on the language, price, the presenter's inclusive
 * scheme, recharge count and flash-event timing.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.payment.ExtraOrderOffDialog
import unnamed.AppSettings

internal fun RechargeActivity.clickRecharge(item: ModelProduct) {
    // Worked example: an event 3 hours old gives 10,800,000 ms elapsed, which is above 7,200,000
    // and below 864,000,000, so isFlashEvent is true; at 1 hour it is false.
    val discountTime = AppSettings.flashEventTime
    // the flash event started more than 2 hours and less than 10 days ago
    val isFlashEvent = discountTime > 0 &&
            System.currentTimeMillis() - AppSettings.flashEventTime > 0 &&
            System.currentTimeMillis() - AppSettings.flashEventTime > 7200000L &&
            System.currentTimeMillis() - AppSettings.flashEventTime < 864000000L
    // Negative language values count as 0; only 0 goes through the price rules, and every other
    // value buys with recharge's default source.
    when (AppSettings.language.let { if (it < 0) 0 else it }) {
        0 -> {
            when {
                // Prices from 5.98 up to 9.98 other than exactly 5.99 (for example 6.5) match
                // neither special case and end in the else below with source 0.
                item.price < 5.98f -> recharge(item)
                // Exact float match with 5.99f. A null presenter or scheme makes == false fail, so
                // then only rechargeCount >= 2 picks this branch.
                item.price == 5.99f && (presenter?.inclusiveScheme?.newPremiumDiscountEnable == false
                        || AppSettings.rechargeCount >= 2) -> {
                    recharge(item, source = 0)
                }

                // A null scheme again fails == false, so this branch then depends only on the
                // flash event and showRechargeGuideToPremium.
                item.price >= 9.98f && (presenter?.inclusiveScheme?.premiumDiscountEnable == false
                        || isFlashEvent || !AppSettings.showRechargeGuideToPremium) -> {
                    recharge(item, source = 0)
                }

                else -> {
                    val scheme = presenter?.inclusiveScheme
                    if (scheme != null) {
                        val premiumDiscountEnable = scheme.premiumDiscountEnable
                        val newPremiumDiscountEnable = scheme.newPremiumDiscountEnable

                        // A 5.99 item reaches here only after failing the rechargeCount >= 2 check
                        // above, so the count read here is below 2 and source comes out as 2.
                        if (newPremiumDiscountEnable == true && item.price == 5.99f) {
                            recharge(
                                item,
                                source = if (AppSettings.rechargeCount < 2) 2 else 0
                            )
                        } else if (premiumDiscountEnable == true && item.price >= 9.98f && !isFlashEvent) {
                            // The last dialog argument is true when no flash event started within
                            // the past 10 days; unlike isFlashEvent, it has no 2-hour minimum.
                            if (premiumDiscountEnable == true) {
                                DialogUtils.showDialog(
                                    ExtraOrderOffDialog(
                                        this,
                                        scheme,
                                        item,
                                        preMdl,
                                        preMdlID,
                                        !(AppSettings.flashEventTime > 0 && System.currentTimeMillis() - AppSettings.flashEventTime > 0 && System.currentTimeMillis() - AppSettings.flashEventTime < 864000000L),
                                    ).also {
                                        // Continue buys the pack with the Premium offer after it; the rules link buys it plainly.
                                        it.listener = object : ExtraOrderOffDialog.ExtraOrderOffCallback {
                                            override fun onContinue() = recharge(item, 1)
                                            override fun onClose() = recharge(item, 0)
                                        }
                                    }
                                )
                            } else {
                                recharge(item, source = 0)
                            }
                        } else {
                            recharge(item, source = 0)
                        }
                    } else {
                        // A null presenter or scheme falls back to a plain purchase with source 0.
                        recharge(item, source = 0)
                    }
                }
            }
        }

        else -> recharge(item)
    }
}
