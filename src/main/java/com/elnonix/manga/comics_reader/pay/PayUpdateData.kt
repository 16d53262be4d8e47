/*
 * Emits three SideWalkLog events for a chapter in the comics reader. Each event's content is the
 * book parameters from LogUtils.buildBookParams plus chapter fields joined with "|||" separators.
 * Only the first event reads a stored count from the database, and the others use the ticket count
 * and remaining free time.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.libbase.BaseApp
import unnamed.LogUtils
import unnamed.UserAccount
import unnamed.getEventCount

/**
 * activity supplies preMdl and preMdlID to every event, and contextActivity is only used for the
 * remaining-time check.
 */
suspend fun payUpdateData(
    activity: ComicsReaderActivity,
    bookDetail: ModelBookDetail,
    chapterDetail: ModelChapterDetail,
    contextActivity: ComicsReaderActivity
) {
    // A null count from the DAO becomes 0.
    val eventCount = AppDatabase.database.eventDao().getEventCount("2.8.21") ?: 0
    // The count and the app's log config are combined into the p352 value.
    val countParam = LogUtils.buildCountParam(eventCount, BaseApp.get().getLogConfig())
    // isPay is the inverse of the book's free flag, and the chapter index is appended as p114.
    SideWalkLog.logEvent(
        EventLog(
            4,
            "2.8.21",
            activity.preMdl,
            activity.preMdlID,
            content = LogUtils.buildBookParams(
                bookDetail.bookId,
                bookDetail.bookName,
                isPay = !bookDetail.isFree,
                category = bookDetail.category
            ) + "|||p114=${chapterDetail.chapterIndex}|||p352=$countParam"
        )
    )
    // p809 is 1 when the user holds at least one ticket and 0 otherwise.
    SideWalkLog.logEvent(
        EventLog(
            2, "2.8.30",
            activity.preMdl,
            activity.preMdlID,
            content = LogUtils.buildBookParams(
                bookDetail.bookId,
                bookDetail.bookName,
                isPay = !bookDetail.isFree,
                category = bookDetail.category
            ) + "|||p114=${chapterDetail.chapterIndex}|||p108=0|||p809=${if (UserAccount.getTicketCount() > 0) 1 else 0}"
        )

    )
    // p399 writes true or false, depending on whether the chapter's remaining free time is above
    // zero.
    SideWalkLog.logEvent(
        EventLog(
            2, "2.8.33",
            activity.preMdl,
            activity.preMdlID,
            content = LogUtils.buildBookParams(
                bookDetail.bookId,
                bookDetail.bookName,
                isPay = !bookDetail.isFree,
                category = bookDetail.category
            ) + "|||p60=Gems" +
                    "|||p62=${chapterDetail.price}" +
                    "|||p108=0|||p114=${chapterDetail.chapterIndex}" +
                    "|||p366=1" +
                    "|||p399=${(FreeClockPayPopup.getRemainingTime(contextActivity, chapterDetail.freeTime) > 0L)}"
        )
    )
}
