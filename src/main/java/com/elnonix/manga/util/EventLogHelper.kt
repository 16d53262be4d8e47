/*
 * Builds analytics events for the manga and novel reader and passes each one to
 * SideWalkLog.logEvent. Each suspend function reads a per-event counter from the app database and
 * turns it into an exposure value with toExposeTime. That value is appended as p352 to a string of
 * key=value pairs separated by "|||". logEvent2_8_33 skips the counter and returns the event it
 * logged. Only 2.68.20 also reports to Adjust.
 */
package com.elnonix.manga.util

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.libbase.BaseApp
import unnamed.DailyFreeCache
import unnamed.formatTwoDecimals
import unnamed.mangaLogString
import unnamed.toExposeTime
import unnamed.toLogString

suspend fun logEvent2_68_20(
    chapter: ModelChapterDetail?,
    modelManga: ModelBookDetail?,
    pageLocation: String?,
    pageSource: String?,
    unlockType: String?,
    tap: Int,
    ec: String?,
    ea: String?
) {
    // A null count becomes 0. The app's extra variation goes to toExposeTime as its second
    // argument, where 2.68.15 passes 0.
    val count = AppDatabase.eventCountDao().getCount("2.68.20") ?: 0
    val exposeTime = count.toExposeTime(BaseApp.instance.getExtraVariation())
    val baseLog = modelManga?.mangaId.toLogString(
        modelManga?.name,
        chapter?.isPay,
        null,
        0L,
        null,
        modelManga?.isWaitFree,
        modelManga?.isOriginal
    )
    // True when the chapter's daily-free info marks it free or DailyFreeCache reports the manga
    // unlocked. The result is logged as p877.
    val isPaid = chapter?.dailyFreeInfo?.isFree == true || DailyFreeCache.isUnlocked(modelManga?.mangaId ?: "")
    val p60 = "|||p60=$pageLocation|||p62=$pageSource"
    val unlockTypeLog = "|||p771=$unlockType"
    val p114 = "|||p114=${chapter?.chapterIndex}"
    val p366 = "|||p366=$tap"
    // p537 is 2 for creator titles and 1 otherwise, including when modelManga is null.
    val p537 = "|||p537=${if (modelManga?.isCreator() == true) 2 else 1}"
    // Picks one of two fixed labels from isClaimed. A null manga or a null flag takes the second
    // label.
    val p614 = "|||p614=${if (modelManga?.isClaimed == true) "\u5df2\u9886\u53d6" else "\u672a\u9886\u53d6"}"
    val isPaidChapter = "|||p877=$isPaid"
    val sb = StringBuilder()
    // Fields appear in the order appended here. Each segment after baseLog carries its own leading
    // separator.
    sb.append(baseLog)
        .append(p60)
        .append(unlockTypeLog)
        .append(p114)
        .append(p366)
        .append("|||p352=$exposeTime")
        .append(p537)
        .append(p614)
        .append(isPaidChapter)
    val event = EventLog(
        t = 2,
        p = "2.68.20",
        ec = ec,
        ea = ea,
        p1 = sb.toString()
    )
    SideWalkLog.logEvent(event)
    // Only the Gems location adds the extra Adjust event. The second Adjust event is tracked on
    // every call, after the SideWalkLog event.
    if (pageLocation == "Gems") {
        Adjust.trackEvent(AdjustEvent("wwge84"))
    }
    Adjust.trackEvent(AdjustEvent("7vpkbx"))
}

suspend fun logEvent2_68_15(
    type: String?,
    pushID: String?,
    totalTimes: Int? = 0,
    start_time: Boolean? = null,
    isLongmode: Boolean? = null,
    isCenter: Boolean? = null,
    user_id: String? = null,
    duration: Long? = 0L,
    text: String? = null,
    currentPageFlag: Int? = null,
    scrollPage: Int? = null,
    ec: String?,
    ea: String?
) {
    val count = AppDatabase.eventCountDao().getCount("2.68.15") ?: 0
    val exposeTime = count.toExposeTime(0)
    // Unlike 2.68.20, the toLogString slots hold type, pushID, start_time, duration (a null
    // duration becomes 0L), user_id and the two mode flags.
    val baseLog = type.toLogString(pushID, start_time, null, duration ?: 0L, user_id, isLongmode, isCenter)
    val p314 = "|||p314=$totalTimes"
    // A null text, scroll page or page flag is logged as 0, but a null totalTimes prints as null.
    val p644 = "|||p644=${text ?: 0}"
    val p648 = "|||p648=${scrollPage ?: 0}"
    val p646 = "|||p646=${currentPageFlag ?: 0}"
    val sb = StringBuilder()
    sb.append(baseLog)
        .append(p314)
        .append(p644)
        .append(p648)
        .append(p646)
        .append("|||p352=$exposeTime")
    val event = EventLog(
        t = 2,
        p = "2.68.15",
        ec = ec,
        ea = ea,
        p1 = sb.toString()
    )
    SideWalkLog.logEvent(event)
}

suspend fun logEvent2_68_17(
    scale: Float,
    speed: Float,
    coloring: String?,
    ec: String?,
    ea: String?
) {
    // Here a null count falls back to the extra variation and toExposeTime gets 0, the reverse of
    // 2.68.25.
    val count = AppDatabase.eventCountDao().getCount("2.68.17") ?: BaseApp.instance.getExtraVariation()
    val exposeTime = count.toExposeTime(0)
    // Scale and speed go through formatTwoDecimals. With no base log, p1 starts at p104 with no
    // leading separator.
    val p104 = "p104=${scale.formatTwoDecimals()}|||p106=${speed.formatTwoDecimals()}|||p116=$coloring"
    val p352 = "|||p352=$exposeTime"
    val event = EventLog(
        t = 2,
        p = "2.68.17",
        ec = ec,
        ea = ea,
        p1 = p104 + p352
    )
    SideWalkLog.logEvent(event)
}

suspend fun logEvent2_68_25(
    period: Float,
    resolution: String?,
    coloring: String?,
    ec: String?,
    ea: String?
) {
    val count = AppDatabase.eventCountDao().getCount("2.68.25") ?: 0
    val exposeTime = count.toExposeTime(BaseApp.instance.getExtraVariation())
    val p104 = "p104=${period.formatTwoDecimals()}|||p555=$resolution|||p116=$coloring"
    val p352 = "|||p352=$exposeTime"
    val event = EventLog(
        t = 2,
        p = "2.68.25",
        ec = ec,
        ea = ea,
        p1 = p104 + p352
    )
    SideWalkLog.logEvent(event)
}

/**
 * This builds the string synchronously with event type 1 and uses isOpen and from as ec and ea. It
 * returns the logged event to the caller.
 */
fun logEvent2_8_33(
    mangaId: String?,
    chapterId: String?,
    isSaved: Boolean,
    pageLocation: String,
    pageSource: String,
    isUnlock: Boolean,
    toneSetting: Int,
    shortcutButton: Boolean,
    tap: Int,
    isOpen: String,
    from: String,
    isSwipe: Boolean,
    imageOrder: Int
): EventLog {
    val basic = mangaLogString(mangaId, chapterId)
    // The mangaLogString output sits near the end, after p879 and before p395, rather than first.
    val p = "p60=$pageLocation|||p62=$pageSource|||p108=$isUnlock" +
            "|||p114=$toneSetting|||p366=$tap|||p399=$shortcutButton|||p877=$isSwipe" +
            "|||p879=$imageOrder|||$basic|||p395=$isSaved"
    val event = EventLog(t = 1, p = "2.8.33", ec = isOpen, ea = from, p1 = p)
    SideWalkLog.logEvent(event)
    return event
}
