/*
 * Routes a tapped product to payment: a plain recharge, a recharge with an offer index, or an
 * extra-discount dialog. The choice depends on the showRechargeGuideToPremium setting, the price
 * tier, the presenter's inclusiveScheme flags and the stored prefs for recharge count,
 * extra-order-off time and whether that offer is shown.
 */
package com.elnonix.manga.payment.recharge.recharge2

import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.payment.ExtraOrderOffDialog
import unnamed.AppPrefs
import unnamed.AppSettings
import unnamed.ExtraOrderOffListener
import unnamed.ViewUtils

internal fun RechargeActivity2.clickRechargeItem(item: ModelProduct) {
    // True only when a timestamp is stored and between 2 hours (7,200,000 ms) and 10 days
    // (864,000,000 ms) have passed since it; e.g. 3 hours ago gives true, while 1 hour ago or 11
    // days ago gives false.
    val is24HoursOffTime = AppPrefs.extraOrderOffTime > 0
            && (System.currentTimeMillis() - AppPrefs.extraOrderOffTime) > 0
            && (System.currentTimeMillis() - AppPrefs.extraOrderOffTime) > 60 * 1000 * 60 * 2
            && (System.currentTimeMillis() - AppPrefs.extraOrderOffTime) < 60 * 1000 * 60 * 24 * 10
    if (AppSettings.showRechargeGuideToPremium) {
        //Extra order is enabled
        if (item.price < 5.98f) {
            //Option 1: direct recharge without extra discount
            recharge(item)
            return
        }
        // Exact float match; a price such as 7.99 passes none of these guards and ends in
        // recharge(item, 0) through the final else.
        if (item.price == 5.99f) {
            // A null presenter or scheme does not count as disabled here; only the recharge count
            // can then return early, otherwise the fallback recharge(item, 0) runs.
            if (presenter?.inclusiveScheme?.newPremiumDiscountEnable == false || AppPrefs.rechargeCount >= 2) {
                //First recharge check : directly payment
                recharge(item, 0)
                return
            }
        }
        if (item.price >= 9.98f) {
            if (presenter?.inclusiveScheme?.premiumDiscountEnable == false
                || is24HoursOffTime
                || AppPrefs.showExtraOrderOff.not()
            ) {
                //New user check : directly payment
                recharge(item, 0)
                return
            }
        }
        //otherwise: apply extra discount
        presenter?.inclusiveScheme?.let { scheme ->
            if (scheme.newPremiumDiscountEnable == true && item.price == 5.99f) {
                //Option 2: recharge with the first-recharge offer
                val indexOffer = if (AppPrefs.rechargeCount < 2) 2 else 0
                recharge(item, indexOffer)
            } else if (scheme.premiumDiscountEnable == true && item.price >= 9.98f && !is24HoursOffTime) {
                //Option 3: show discount dialog for new users
                if (scheme.premiumDiscountEnable == true) {
                    // Reached only when is24HoursOffTime is false; isExpired is true when no
                    // timestamp is stored, the timestamp is not in the past, or 10 or more days
                    // have passed.
                    val isExpired = (AppPrefs.extraOrderOffTime > 0
                            && (System.currentTimeMillis() - AppPrefs.extraOrderOffTime) > 0
                            && (System.currentTimeMillis() - AppPrefs.extraOrderOffTime) < 60 * 1000 * 60 * 24 * 10
                            ).not()
                    ExtraOrderOffDialog(
                        this,
                        scheme,
                        item,
                        sourcePage = preMdl,
                        sourceBlock = preMdlID,
                        isPending = isExpired
                    ).apply {
                        listener = ExtraOrderOffListener(this@clickRechargeItem, item)
                    }.let {
                        ViewUtils.showDialog(it)
                    }
                } else {
                    recharge(item, 0)
                }
            } else {
                //Option 4: direct recharge without extra discount
                recharge(item, 0)
            }
        } ?: recharge(item, 0)
    } else {
        // Extra order is disabled: direct recharge
        recharge(item)
    }
}
