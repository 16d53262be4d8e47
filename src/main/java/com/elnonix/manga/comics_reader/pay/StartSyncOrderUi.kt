package com.elnonix.manga.comics_reader.pay

/**
 * 同步订单UI中
 */
internal fun FreeClockSkipAdsPresenter.startSyncOrderUi() {
    // Skipped when no view is attached. The sync's outcome hides the loading again.
    getView()?.showLoading()
}
