/*
 * Tells the attached view, if there is one, that order syncing has finished.
 */
package com.elnonix.manga.comics_reader.pay

/**
 * 结束订单同步UI
 */
internal fun FreeClockSkipAdsPresenter.finishSyncOrderUi() {
    getView()?.onSyncFinished()
}
