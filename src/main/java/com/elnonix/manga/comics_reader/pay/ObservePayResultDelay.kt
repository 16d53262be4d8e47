/*
 * Same retry call as the 500 ms auto-retry, but after waiting 1.5 seconds.
 */
package com.elnonix.manga.comics_reader.pay

import kotlinx.coroutines.delay

/**
 * 支付完成后延迟 1500ms 再同步待付费章节状态。
 */
internal suspend fun ComicsReaderDailyFreePopup.delayThenSyncPendingChapter() {
    delay(1500)
    retryPendingSmallPackUnlock()
}
