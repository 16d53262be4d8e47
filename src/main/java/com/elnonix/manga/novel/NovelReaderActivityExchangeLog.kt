/*
 * Records exchange-code fields as universal parameters under one page key, then logs an event
 * carrying the novel ID and a stored count for the event key.
 */
package com.elnonix.manga.novel

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.constant.TimeConstant
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.model.novel.ModelNovelReaderBase
import com.beldelio.eventlog.SideWalkLog

internal suspend fun NovelReaderActivity.logNovelExchange(base: ModelNovelReaderBase) {
    // A null count from the DAO becomes 0 before formatting.
    val pageBuyCount = AppDatabase.database.bookmarkDao().queryCount("2.86", 0) ?: 0
    val purchaseCount = EventParamHelper.formatCount(pageBuyCount, 0)
    // Time left until the code expires, then converted by the shared helper
    var exchangeTime = (base.exchangeCode?.expireTime ?: 0L) - System.currentTimeMillis()
    // With no exchange code the expiry defaults to 0, so the raw difference is negative. Only the
    // converted value is used below.
    exchangeTime = android.support.v4.media.session.h_2.d(TimeConstant, exchangeTime)

    // Each field falls back to 0 when the model has no exchange code, so all four parameters are
    // always set.
    SideWalkLog.addPageUniversalParams(86, "p644" to (base.exchangeCode?.codeId ?: 0).toString())
    SideWalkLog.addPageUniversalParams(86, "p646" to (base.exchangeCode?.receiveTime ?: 0L).toString())
    SideWalkLog.addPageUniversalParams(86, "p648" to (base.exchangeCode?.useTime ?: 0L).toString())
    // This is true only when the code exists, is marked available and the converted remaining time
    // is above zero.
    SideWalkLog.addPageUniversalParams(86, "p650" to ((base.exchangeCode?.isAvailable ?: false) && exchangeTime > 0L).toString())

    SideWalkLog.logEvent(
        EventLog(
            2,
            "2.86",
            referrerPage,
            referrerPageId,
            params = "${EventParamHelper.formatNovelId(base.novelId.toString(), base.novelName)}|||p352=$purchaseCount"
        )
    )
}
