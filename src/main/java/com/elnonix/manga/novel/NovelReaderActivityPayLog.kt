/*
 * Logs a chapter purchase event with the novel, the currency, the formatted price and the stored
 * count for the same event key.
 */
package com.elnonix.manga.novel

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.util.PriceFormatter
import com.elnonix.manga.model.novel.ModelChapterPayResult
import com.beldelio.eventlog.SideWalkLog

internal suspend fun NovelReaderActivity.logChapterPay(result: ModelChapterPayResult) {
    // A null count becomes 0.
    val pageBuyCount = AppDatabase.database.bookmarkDao().queryCount("2.86.15", 0) ?: 0
    val purchaseCount = EventParamHelper.formatCount(pageBuyCount, 0)

    SideWalkLog.logEvent(
        EventLog(
            2,
            "2.86.15",
            referrerPage,
            referrerPageId,
            params = "${EventParamHelper.formatNovelId(novelId.toString(), novelName)}|||p60=${if (result.priceType == 1) "Coin" else "Gems"}|||p62=${PriceFormatter.formatPrice(result.price)}|||p352=$purchaseCount"
        )
    )
}
