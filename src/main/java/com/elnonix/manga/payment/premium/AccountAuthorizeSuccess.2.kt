/*
 * Dismisses loading, then on code 1000 handles the sync status and always reports the sync result;
 * other codes only toast the message, if any.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.R
import unnamed.ToastUtil
import com.elnonix.manga.payment.premium.model.ModelPremiumSync

internal suspend fun PremiumPresenter.accountAuthorizeSuccess(result: ModelPremiumSync) {
    view?.dismissLoading()
    if (result.code == 1000) {
        when (result.status) {
            2 -> {
                purchase = null
            }
            3 -> {
                view?.showSyncFailed()
            }
            4 -> {
                ToastUtil.showToast(R.string.unknown_error)
            }
            5 -> {
                purchase = null
            }
            else -> {
                view?.showGifts(result.gifts, result.orderInfo?.price ?: 0f)
            }
        }
        // Auto-renew counts as true when purchase is null, so statuses 2 and 5 report it as true.
        view?.showSyncResult(result.type, purchase?.isAutoRenewing != false, false, result.endTime)
    } else {
        result.message?.let { ToastUtil.showToast(it) }
    }
}
