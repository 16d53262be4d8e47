/*
 * Reports paid orders to Facebook as purchase events and reader actions to SideWalkLog as EventLog
 * records. The reader functions build a parameter string of "pNNN=value" fields joined by "|||",
 * starting from buildEventParams or a literal and appending fixed fields. The suspend functions
 * first look up a stored count under the same key they log with, and send it as p352.
 * logSettingEvent skips that lookup, so it can run outside a coroutine. logChapterEvent also sends
 * Adjust events after its log.
 */
package com.elnonix.manga.util

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.libbase.BaseApp
import java.math.BigDecimal
import java.util.Currency
import unnamed.AppContext
import unnamed.NumberFormatUtils
import unnamed.buildCountParam
import unnamed.buildEventParams
import unnamed.queryCount

/**
 * Purchase reports of the recharge, premium and mall screens: each paid order goes to Facebook's
 * purchase event in US dollars (the server's prices are in USD), with what was bought as the
 * content type and the goods as the content. The screen's event-log source (mdl, mdlID) is not
 * part of that event; the screens log it with their own EventLog.
 */
object EventLogHelp {

    /**
     * The Float goes through toString before BigDecimal, so 4.99f is sent as 4.99 rather than the
     * longer binary value BigDecimal(4.99f) would give. A null content type or content becomes an
     * empty string, and the item count is always 1.
     */
    private fun logPaid(amount: Float, contentType: String?, content: Any?) {
        val params = Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType ?: "")
            putString(AppEventsConstants.EVENT_PARAM_CONTENT, content?.toString() ?: "")
            putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD")
        }
        // A new logger is built on the application context for each purchase.
        AppEventsLogger.newLogger(AppContext.get())
            .logPurchase(BigDecimal(amount.toString()), Currency.getInstance("USD"), params)
    }

    /** A paid order of [name] (gems top-up, gift pack, mall item, premium) for [price]. */
    @JvmStatic
    fun logPurchase(name: String?, mdl: String?, mdlID: String?, price: Float) = logPaid(price, name, null)

    /**
     * Sends the same Facebook purchase as logPurchase.
     */
    @JvmStatic
    fun trackRevenue(name: String?, mdl: String?, mdlID: String?, price: Float) = logPaid(price, name, null)

    /**
     * Sends the same Facebook purchase as logPurchase.
     */
    @JvmStatic
    fun report(name: String?, mdl: String?, mdlID: String?, price: Float) = logPaid(price, name, null)

    /** A gems top-up of [goods] for [price]. */
    @JvmStatic
    fun logRecharge(price: Float, goods: Any?, mdl: String?, mdlID: String?) = logPaid(price, "recharge", goods)

    /**
     * Sends the same report as logRecharge, with "recharge" as the content type.
     */
    @JvmStatic
    fun trackPurchase(price: Float, goods: Any?, mdl: String?, mdlID: String?) = logPaid(price, "recharge", goods)

    /**
     * Sends the same report as logRecharge, with "recharge" as the content type.
     */
    @JvmStatic
    fun logPaySuccess(price: Float, goods: Any?, mdl: String?, mdlID: String?) = logPaid(price, "recharge", goods)

    /** A paid order of [sku] for [price], from the source type and position of the screen. */
    @JvmStatic
    fun reportPaySuccess(price: Float, sku: Any?, sourceType: Any?, sourcePosition: Any?) =
        logPaid(price, "recharge", sku)
}

/**
 * Builds the read record from the book and chapter ids and the chapter's flags, adds the stored
 * count, and logs it under key "2.68.15". A null readTime is sent as 0.
 */
suspend fun logReadEvent(
    bookId: String,
    chapterId: String,
    directory: Int? = 0,
    isFree: Boolean? = null,
    status: Boolean? = null,
    fromSource: String? = null,
    readTime: Long? = 0L,
    eventType: String,
    value: String
) {
    val db = AppDatabase.instance
    // The same key is used to read the count and to log the event, so both refer to one event.
    val key = "2.68.15"
    val count = queryCount(db.eventDao(), key) ?: 0
    // The second argument here is 0, while logChapterEvent and logProgressEvent pass the app
    // variation.
    val countParam = buildCountParam(count, 0)
    var params = buildEventParams(
        bookId,
        chapterId,
        null,
        readTimeStamp = readTime ?: 0L,
        fromSource = fromSource,
        isFree = isFree,
        chapterStatus = status
    )
    // A caller that passes null for directory gets the text "null" in p314, because a string
    // template prints null that way.
    params += "|||p314=$directory|||p644=0|||p648=0|||p646=0"
    params += "|||p352=$countParam"
    SideWalkLog.logEvent(
        EventLog(
            2,
            key,
            eventType,
            value,
            params = params
        )
    )
}

/**
 * Sends the zoom and orientation, each formatted by NumberFormatUtils, with value as p116, and
 * eventType and eventAction as the record's type and action.
 */
suspend fun logScaleEvent(
    scale: Float,
    orientation: Float,
    value: String,
    eventType: String,
    eventAction: String
) {
    val db = AppDatabase.instance
    val key = "2.68.17"
    var count = queryCount(db.eventDao(), key)
    // without a stored count, the app's variation is used instead
    if (count == null) {
        count = BaseApp.getInstance().getVariation()
    }
    val countParam = buildCountParam(count, 0)
    val params = "p104=${NumberFormatUtils.format(scale)}|||" +
            "p106=${NumberFormatUtils.format(orientation)}|||" +
            "p116=$value" +
            "|||p352=$countParam"
    SideWalkLog.logEvent(
        EventLog(
            2,
            key,
            eventType,
            eventAction,
            params = params
        )
    )
}

/**
 * The book and chapter may be null. Every field read from them then becomes null, or "null" in the
 * appended text.
 */
suspend fun logChapterEvent(
    chapter: ModelChapterDetail?,
    book: ModelBookDetail?,
    from: String,
    function: String,
    fromSource: String,
    index: Int,
    eventType: String,
    eventAction: String
) {
    val db = AppDatabase.instance
    val key = "2.68.20"
    val count = queryCount(db.eventDao(), key) ?: 0
    // Passes the app variation, where logReadEvent passes 0.
    val countParam = buildCountParam(count, BaseApp.getInstance().getVariation())
    var params = buildEventParams(
        book?.k(),
        book?.m(),
        chapter?.r0(),
        isFree = book?.u(),
        chapterStatus = book?.H()
    )
    params += "|||p60=$from|||p62=$function"
    params += "|||p771=${fromSource}"
    params += "|||p114=${chapter?.l()}"
    params += "|||p366=$index"

    //count group
    params += "|||p352=${countParam}"

    // p537 is 2 only when D() returns true. A false result or a null book both give 1.
    params += "|||p537=${if (book?.D() == true) 2 else 1}"
    // Writes one of two fixed labels, and a null book gets the second one.
    params += "|||p614=${if (book?.y() == true) "已领取" else "未领取"}"

    SideWalkLog.logEvent(
        EventLog(
            2,
            key,
            eventType,
            eventAction,
            params = params
        )
    )
    // The extra Adjust event fires only when from equals "Gems" exactly, with case counting. The
    // second event fires on every call, after the SideWalkLog record.
    if (from == "Gems") {
        Adjust.trackEvent(AdjustEvent("wwge84"))
    }
    Adjust.trackEvent(AdjustEvent("7vpkbx"))
}

/**
 * Unlike the other functions, eventAction and fromSource fill the record's type and action slots,
 * while eventType is only sent as p116.
 */
suspend fun logProgressEvent(
    scale: Float,
    value: String,
    eventType: String,
    eventAction: String,
    fromSource: String
) {
    val db = AppDatabase.instance
    val key = "2.68.25"
    val count = queryCount(db.eventDao(), key) ?: 0
    val countParam = buildCountParam(count, BaseApp.getInstance().getVariation())
    val params = "p104=${NumberFormatUtils.format(scale)}|||" +
            "p555=${value}" +
            "|||p116=${eventType}" +
            "|||p352=$countParam"
    SideWalkLog.logEvent(
        EventLog(
            2,
            key,
            eventAction,
            fromSource,
            params = params
        )
    )
}

/**
 * Not suspend: no count lookup and no p352 field. It logs at level 1 under the fixed key "2.8.33".
 */
fun logSettingEvent(
    bookId: String, chapterId: String, isFree: Boolean, status: Boolean,
    from: String, function: String, favorite: Boolean, directory: Int, isAutoPurchase: Boolean,
    index: Int, eventType: String, eventAction: String
) {
    var params = buildEventParams(
        bookId,
        chapterId,
        isFree = isFree,
        chapterStatus = status
    )
    // Boolean arguments are written as true or false.
    params += "|||p60=$from|||p62=${function}|||p108=$favorite"
    params += "|||p114=${directory}"
    params += "|||p366=$index"
    params += "|||p399=$isAutoPurchase"
    SideWalkLog.logEvent(
        EventLog(
            1,
            "2.8.33",
            eventType,
            eventAction,
            params = params
        )
    )
}
