/*
 * Redraws the claimed gift in the adapter, hides progress, then toasts the DataResult msg, or the
 * succeeded string when msg is null.
 */
package com.elnonix.manga.activities.pay

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import lib.manga.app.base.model.GiftItem
import unnamed.ToastUtils
import lib.manga.app.data.reward.DataResult

class UpdateFreeGiftMessageAction(
    val adapter: PremiumGiftAdapter,
    val giftItem: GiftItem,
    val activity: PremiumActivity,
    val result: DataResult,
) : () -> Unit {
    override fun invoke() {
        adapter.updateData(giftItem)
        activity.hideProgress()

        ToastUtils.showText(result.msg ?: BaseApp.instance.getString(R.string.succeeded))
    }
}
