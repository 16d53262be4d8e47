package com.elnonix.manga.comics_reader.pay

/**
 * 同步订单UI中
 */
internal fun FreeClockSkipAdsPresenter.startSyncOrderUi() {
    // Both calls are skipped when no view is attached.
    getView()?.showLoading()
    getView()?.hideLoading()
}
