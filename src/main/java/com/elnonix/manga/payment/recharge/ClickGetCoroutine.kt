/*
 * Handles a press of the get button on the recharge screen. If RechargeDiscountPresenterA has any
 * cached option, it calls activity.clickGet(). Otherwise it asks the presenter to reload the
 * goods. Nothing happens when the activity has no presenter.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.RechargeDiscountPresenterA

internal class ClickGetCoroutine(
    private val activity: RechargeDiscountActivity
) {
    suspend fun run() {
        activity.presenter?.let { presenter ->
            when {
                // The options are checked in the order first, third, second, and every branch
                // makes the same call.
                RechargeDiscountPresenterA.getCachedOptionFirst() != null -> {
                    activity.clickGet()
                }
                RechargeDiscountPresenterA.getCachedOptionThird() != null -> {
                    activity.clickGet()
                }
                RechargeDiscountPresenterA.getCachedOptionSecond() != null -> {
                    activity.clickGet()
                }
                else -> {
                    // No product option available: reload the data
                    presenter.loadGoods(true)
                }
            }
        } ?: return
    }
}
