/*
 * Posted by ClaimCallback for code 1102. It redraws the gift in the adapter, hides progress, then
 * toasts claimed_successfully.
 */
package com.elnonix.manga.activities.pay

import com.elnonix.manga.R
import lib.manga.app.base.model.GiftItem
import unnamed.ToastUtils

class UpdateGiftSuccessAction(
    val adapter: PremiumGiftAdapter,
    val giftItem: GiftItem,
    val activity: PremiumActivity,
) : () -> Unit {
    override fun invoke() {
        adapter.updateData(giftItem)
        activity.hideProgress()

        ToastUtils.showRes(R.string.claimed_successfully)
    }
}
