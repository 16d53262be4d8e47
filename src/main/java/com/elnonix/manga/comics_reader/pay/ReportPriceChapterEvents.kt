/*
 * Logs analytics for a chapter bought at a price. First a pay event with the formatted price and
 * success true. Next a chapter event that carries both the price the caller charged and the price
 * in the pay response. Last, for status 7, up to two extra events. These extra events spell out
 * their parameter string inline from mangaId, mangaName, state and the flags.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.novel.ModelChapterDetail
import ab.NumberFormatter
import com.elnonix.manga.util.reportChapterEvent
import com.elnonix.manga.util.reportPayEvent

suspend fun reportPriceChapterEvents(
    popup: ComicsReaderPayPopup3,
    mangaName: String,
    state: Boolean,
    isWaitForFree: Boolean,
    typeName: String,
    currentPrice: Float,
    chapterDetail: ModelChapterDetail?,
    context: ComicsReaderActivity,
    payChapterCount: Int,
    preMdl: String,
    preMdlId: String,
    chapterPay: ComicsPayViewModel.ChapterPayHolder,
    isCreatorBook: Boolean
) {
    val mangaId = popup.mangaId
    // The flag after the chapter number is true only when the chapter's lockType is above 0 and
    // getBalance for the chapter id is above 0. A null chapter gives lockType 0, so the flag is
    // false.
    reportPayEvent(
        mangaId,
        mangaName,
        !state,
        isWaitForFree,
        typeName,
        NumberFormatter.format(currentPrice),
        true,
        chapterDetail?.chapterNumber() ?: 0,
        popup.isPositive(chapterDetail?.lockType() ?: 0) && popup.getBalance(
            context,
            chapterDetail?.chapterId() ?: 0L
        ) > 0,
        payChapterCount,
        preMdl,
        preMdlId
    )

    val bookDetail = popup.activityRef.get()?.presenter?.bookDetail
    // The price from the pay response, 0 when absent, is reported next to currentPrice so both
    // values reach the log.
    val curPrice = chapterPay.payInfo.price() ?: 0f
    reportChapterEvent(
        chapterDetail,
        bookDetail,
        typeName,
        NumberFormatter.format(currentPrice),
        NumberFormatter.format(curPrice),
        payChapterCount,
        preMdl,
        preMdlId
    )

    // Other statuses send no extra event. coinCount above 0 logs p747=1 and unlockCount above 0
    // logs p747=2. Here p100 says Ongoing when state is true, while reportPayEvent above receives
    // !state.
    when (chapterPay.payInfo.status()) {
        7 -> {
            if (chapterPay.payInfo.coinCount() > 0) {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        eventId = "2.68.38",
                        pageMdl = preMdl,
                        pageEl = preMdlId,
                        eventParam = "p747=1" +
                            "|||p114=" + chapterDetail?.chapterNumber() +
                            "|||p60=${typeName}" + "|||p62=$currentPrice" +
                            "|||p14=" + mangaId + "|||p16=" + mangaName +
                            "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0" +
                            "|||p100=${if (state) "Ongoing" else "Completed"}" +
                            "|||p366=1" +
                            "|||p395=${isWaitForFree}" +
                            "|||p537=${if (isCreatorBook) 2 else 1}"
                    )
                )
            }
            if (chapterPay.payInfo.unlockCount() > 0) {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        eventId = "2.68.38",
                        pageMdl = preMdl,
                        pageEl = preMdlId,
                        eventParam = "p747=2" +
                            "|||p114=" + chapterDetail?.chapterNumber() +
                            "|||p60=${typeName}" + "|||p62=$currentPrice" +
                            "|||p14=" + mangaId + "|||p16=" + mangaName +
                            "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0" +
                            "|||p100=${if (state) "Ongoing" else "Completed"}" +
                            "|||p366=1" +
                            "|||p395=${isWaitForFree}" +
                            "|||p537=${if (isCreatorBook) 2 else 1}"
                    )
                )
            }
        }
    }
}
