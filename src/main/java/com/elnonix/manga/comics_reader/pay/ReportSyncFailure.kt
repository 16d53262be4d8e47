/*
 * Hides the attached view's loading indicator and toasts the failure message.
 */
package com.elnonix.manga.comics_reader.pay

import unnamed.ToastUtil

/**
 * 汇报订单同步失败
 */
internal fun FreeClockSkipAdsPresenter.reportSyncFailure(msg: String) {
    getView()?.hideLoading()
    ToastUtil.show(msg)
}
