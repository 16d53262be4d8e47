/*
 * Dismisses progress, signals completion, and shows restore-empty when restore is false.
 */
package com.elnonix.manga.payment.recharge

internal suspend fun RechargeDiscountPresenter.showSyncResult(restore: Boolean) {
    view?.dismissProgress()
    view?.onSyncComplete()
    if (!restore) {
        view?.showRestoreEmpty()
    }
}
