/*
 * Stops loading and hands the synced order to the attached view to display.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.model.pay.ModelOrderSync

/**
 * 展示同步的订单
 * @param order 同步结果
 */
internal fun FreeClockSkipAdsPresenter.showSyncedOrder(order: ModelOrderSync) {
    getView()?.hideLoading()
    getView()?.showOrderSync(order)
}
