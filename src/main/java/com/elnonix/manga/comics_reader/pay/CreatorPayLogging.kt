/*
 * Records analytics for a creator pay popup: one chapter event first, then, for price type 7 only,
 * one SideWalkLog event with id 2.68.38 for each positive out-of-account goods count. Both goods
 * events share one parameter string built by ReaderUtils.buildMangaParams and differ only in p747
 * (1 eternal, 2 exclusive).
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ModelChapterDetail
import kotlin.jvm.internal.Ref
import unnamed.ReaderUtils

/**
 * p62 and p771 are read through their element at call time, so the values the caller set last are
 * logged.
 */
suspend fun logCreatorPayEvents(
    chapterDetail: ModelChapterDetail?,
    popup: CreatorPayPopup,
    p60: String,
    p62: Ref.ObjectRef<String>,
    p771: Ref.ObjectRef<String>,
    preMdl: String,
    preMdlID: String,
    chapterPay: ComicsPayViewModel.ModelChapterPay,
    mangaName: String,
    state: Boolean,
    isWaitForFree: Boolean,
    isCreatorBook: Boolean
) {
    logChapterEvent(
        chapterDetail,
        popup.activityRef.get()?.presenter?.bookDetail,
        p60,
        p62.element,
        p771.element,
        1,
        preMdl,
        preMdlID
    )
    if (chapterPay.priceType == 7) {
        if (chapterPay.outAccountGoodsForEternal > 0) {
            // The inverted state is passed on, and a null chapter detail puts the text null into
            // p114.
            val eventParams = ReaderUtils.buildMangaParams(
                popup.bookId, mangaName, null, null, 0L, null,
                !state,
                isWaitForFree
            ) + "|||p747=1|||p114=${chapterDetail?.chapterIndex}|||p60=${p60}|||p62=${p62.element}" + "|||p366=1|||p537=${if (isCreatorBook) 2 else 1}"
            SideWalkLog.logEvent(
                EventLog(2, "2.68.38", preMdl, preMdlID, et = eventParams)
            )
        }
        if (chapterPay.outAccountGoodsForExclusive > 0) {
            val eventParams = ReaderUtils.buildMangaParams(
                popup.bookId, mangaName, null, null, 0L, null,
                !state,
                isWaitForFree
            ) + "|||p747=2|||p114=${chapterDetail?.chapterIndex}|||p60=${p60}|||p62=${p62.element}" + "|||p366=1|||p537=${if (isCreatorBook) 2 else 1}"
            SideWalkLog.logEvent(
                EventLog(2, "2.68.38", preMdl, preMdlID, et = eventParams)
            )
        }
    }
}
