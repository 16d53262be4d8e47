/*
 * Progress is shown before unlockTask.pay, so the indicator appears before the purchase starts.
 */
package com.elnonix.manga.comics_reader.pay

/**
 * 显示加载进度后发起购买。
 */
internal suspend fun ComicsReaderDailyFreePopup.PackBuyer.payAfterLoading() {
    showProgress()
    unlockTask.pay()
}
