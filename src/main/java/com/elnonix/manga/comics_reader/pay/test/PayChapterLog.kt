/*
 * Records a successful chapter purchase from TComicsReaderPayPopup in three steps. It sends a
 * pay-result log marked successful, then an unlock log carrying the formatted price and extra
 * price. Then, only for pay type 7, it sends up to two raw SideWalkLog events "2.68.38". Unlike
 * the bookParams-based pair in ChapterPayLog, these events spell out the book fields inline. They
 * tag p747=1 when pointCount is positive and p747=2 when voucherCount is positive.
 */
package com.elnonix.manga.comics_reader.pay.test

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.util.formatNumber
import com.elnonix.manga.util.logChapterPayResult
import com.elnonix.manga.util.logChapterUnlock

internal suspend fun TComicsReaderPayPopup.logPayChapter(
    mangaName: String,
    state: Boolean,
    isWaitForFree: Boolean,
    p60: String,
    price: Float,
    chapterDetail: ModelChapterDetail?,
    context: ComicsReaderActivity,
    payChapterCount: Int,
    preMdl: String,
    preMdlID: String,
    chapterPay: ComicsPayViewModel.ModelChapterPayResult,
    isCreatorBook: Boolean
) {
    // 付费成功埋点
    val cost = formatNumber(price)
    // A missing chapter detail falls back to index 0 and mode 0.
    val chapterId = chapterDetail?.chapterIndex ?: 0
    val chapterMode = chapterDetail?.chapterMode ?: 0
    // A chapter counts as locked only when its mode is payable and getChapterCoins returns a
    // positive amount for its price; a null price is passed as 0L.
    val isLocked = if (isPayableChapter(chapterMode)) {
        getChapterCoins(context, chapterDetail?.chapterPrice ?: 0L) > 0L
    } else {
        false
    }
    // The literal true marks this result as a success, and state is inverted like in the other
    // loggers.
    logChapterPayResult(
        sourceId,
        mangaName,
        !state,
        isWaitForFree,
        p60,
        cost,
        true,
        chapterId,
        isLocked,
        payChapterCount,
        preMdl,
        preMdlID
    )

    // A null extraPrice is formatted as 0f, and price is formatted again here rather than reusing
    // cost.
    logChapterUnlock(
        chapterDetail,
        activityRef.get()?.presenter?.bookDetail,
        p60,
        formatNumber(price),
        formatNumber(chapterPay.payInfo.extraPrice?.toFloat() ?: 0f),
        payChapterCount,
        preMdl,
        preMdlID
    )
    // p62 here is the raw Float price, not the formatted cost, so 12.5f logs as 12.5; p100 is
    // Ongoing when state is true and Completed otherwise.
    if (chapterPay.payInfo.payType == 7) {
        if (chapterPay.payInfo.pointCount > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl,
                    preMdlID,
                    eventContent = "p747=1"
                            + "|||p114=${chapterDetail?.chapterIndex}"
                            + "|||p60=$p60|||p62=$price"
                            + "|||p14=$sourceId|||p16=$mangaName"
                            + "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0"
                            + "|||p100=${if (state) "Ongoing" else "Completed"}"
                            + "|||p366=1|||p395=$isWaitForFree"
                            + "|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
        // This check is independent of the point check, so both events go out when pointCount and
        // voucherCount are both positive.
        if (chapterPay.payInfo.voucherCount > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl,
                    preMdlID,
                    eventContent = "p747=2"
                            + "|||p114=${chapterDetail?.chapterIndex}"
                            + "|||p60=$p60|||p62=$price"
                            + "|||p14=$sourceId|||p16=$mangaName"
                            + "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0"
                            + "|||p100=${if (state) "Ongoing" else "Completed"}"
                            + "|||p366=1|||p395=$isWaitForFree"
                            + "|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
    }

}
