/*
 * Extends TComicsReaderPayPopup with a suspend logger for a chapter pay action. It first reports
 * the unlock through logChapterUnlock with a fixed count of 1. Then, only when the pay type is 7,
 * it sends one SideWalkLog event "2.68.38" for each positive balance. Both events share the
 * bookParams prefix and the trailing fields and differ only in p747: 1 for coins and 2 for points.
 */
package com.elnonix.manga.comics_reader.pay.test

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.util.logChapterUnlock
import logparams.bookParams

/**
 * state is inverted into isPushBook, so state true logs isPushBook false, and isWaitFree is passed
 * on as isAutoUnlock.
 */
internal suspend fun TComicsReaderPayPopup.logChapterPay(
    chapterDetail: ModelChapterDetail?,
    p60: String,
    p62: String,
    p771: String,
    preMdl: String,
    preMdlID: String,
    chapterPay: ComicsPayViewModel.ModelChapterPay,
    mangaName: String,
    state: Boolean,
    isWaitFree: Boolean,
    isCreatorBook: Boolean,
) {
    // The book detail is read through activityRef; if the activity has been released or has no
    // presenter, null is passed instead.
    logChapterUnlock(
        chapterDetail,
        activityRef.get()?.presenter?.bookDetail,
        p60,
        p62,
        p771,
        1,
        preMdl,
        preMdlID
    )
    // For any other pay type only the unlock log above is sent.
    if (chapterPay.payType == 7) {
        // Coins and points are checked independently, so coinCount 3 with pointCount 5 sends both
        // events.
        if (chapterPay.coinCount > 0) {
            // A null chapterDetail makes the template print p114=null, and p537 is 2 for creator
            // books, otherwise 1.
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl,
                    preMdlID,
                    eventContent = bookParams(
                        sourceId,
                        mangaName,
                        isPushBook = !state,
                        isAutoUnlock = isWaitFree
                    )
                            + "|||p747=1"
                            + "|||p114=${chapterDetail?.chapterIndex}"
                            + "|||p60=$p60|||p62=$p62"
                            + "|||p366=1|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )

        }
        if (chapterPay.pointCount > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl,
                    preMdlID,
                    eventContent = bookParams(
                        sourceId,
                        mangaName,
                        isPushBook = !state,
                        isAutoUnlock = isWaitFree
                    )
                            + "|||p747=2"
                            + "|||p114=${chapterDetail?.chapterIndex}"
                            + "|||p60=$p60|||p62=$p62"
                            + "|||p366=1|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
    }

}
