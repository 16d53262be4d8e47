/*
 * A blank card bag id still shows loading but skips useFreeCard; otherwise the call returns only
 * after useFreeCard finishes on the IO dispatcher.
 */
package com.elnonix.manga.comics_reader.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 展示 loading，卡包 id 非空白时切换到 IO 线程调用 useFreeCard。
 */
internal suspend fun ComicsReaderDailyFreePopup.PackBuyer.useCardBag(cardBagId: String) {
    showLoading()
    if (!cardBagId.isBlank()) {
        withContext(Dispatchers.IO) {
            unlockTask.useFreeCard(cardBagId)
        }
    }
}
