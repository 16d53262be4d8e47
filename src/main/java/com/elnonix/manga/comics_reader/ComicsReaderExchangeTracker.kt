/*
 * Logs an analytics event about a book's exchange code and then tracks an Adjust event. It works
 * out how long the free exchange has left, corrected by the server time difference. It appends the
 * code, id, channel and a show flag to the book's analytics params before logging.
 */
package com.elnonix.manga.comics_reader

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import unnamed.ComicUtils
import unnamed.ServerPrefs

internal fun com.elnonix.manga.comics_reader.ComicsReaderActivity.trackExchangeSchedule(detail: ModelBookDetail) {
    val exchange = detail.exchangeCode
    val expiredTimestamp = exchange?.freeExpiredTimestamp ?: 0L
    val now = System.currentTimeMillis()
    val giftTime = expiredTimestamp - now
    // For example, an expiry 10,000 ms after local now with a server difference of 3,000 gives
    // 7,000 ms left.
    val finalTime = giftTime - ServerPrefs.serverDiffTime

    val logExt = ComicUtils.buildAnalyticsParams(
        detail.mangaId,
        detail.mangaName,
        isPay = !detail.state,
        isWaitFree = detail.isWaitFree
    )
    val exchangeCode = exchange?.code ?: 0
    val pushId = exchange?.id ?: 0L
    val channelId = exchange?.channelId ?: 0L
    // show is true only when an exchange exists, its own show flag is set and some time remains.
    val show = !(exchange == null || (!exchange.show || finalTime <= 0))

    val extString = buildString {
        append(logExt)
        append("|||p644=")
        append(exchangeCode)
        append("|||p646=")
        append(pushId)
        append("|||p648=")
        append(channelId)
        append("|||p650=")
        append(show)
    }

    SideWalkLog.logEvent(
        EventLog(
            2,
            "2.8",
            preMdl,
            preMdlID,
            et = extString
        )
    )

    Adjust.trackEvent(
        AdjustEvent("tnpsmz")
    )
}
