/*
 * Waits half a second in the calling coroutine, then calls retryPendingSmallPackUnlock on the
 * popup.
 */
package com.elnonix.manga.comics_reader.pay

import kotlinx.coroutines.delay

/** 延迟 500ms 后自动重试待解锁的小包章节。 */
internal suspend fun ComicsReaderDailyFreePopup.autoRetryPendingSmallPackUnlock() {
    delay(500)
    retryPendingSmallPackUnlock()
}
