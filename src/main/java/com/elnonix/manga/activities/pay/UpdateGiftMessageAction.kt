/*
 * Posted by ClaimCallback for codes of 1000 or lower. It redraws the gift, hides progress, and
 * toasts the ApiResponse msg, or the succeeded string when msg is null.
 */
package com.elnonix.manga.activities.pay

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import unnamed.ApiResponse
import lib.manga.app.base.model.GiftItem
import unnamed.ToastUtils

class UpdateGiftMessageAction(
    val adapter: PremiumGiftAdapter,
    val giftItem: GiftItem,
    val activity: PremiumActivity,
    val apiResponse: ApiResponse,
) : () -> Unit {
    override fun invoke() {
        adapter.updateData(giftItem)
        activity.hideProgress()

        ToastUtils.showText(apiResponse.msg ?: BaseApp.instance.getString(R.string.succeeded))
    }
}
