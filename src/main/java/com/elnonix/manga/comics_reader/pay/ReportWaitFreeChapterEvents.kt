/*
 * Logs analytics for a wait-free unlock, whose price is always reported as "0". On failure only a
 * pay event with success false is sent and the function returns. On success a pay event with true
 * and a chapter event follow, plus, for status 7, up to two extra events. hasBalance is true when
 * getBalance for the chapter id is above 0. A null chapter uses id 0 and chapter number 0.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.libbase.viewmodel.BaseViewModel.ViewModelResult
import com.elnonix.manga.util.reportChapterEvent
import com.elnonix.manga.util.reportPayEvent

suspend fun reportWaitFreeChapterEvents(
    it: ViewModelResult<ComicsPayViewModel.ModelChapterWait4FreePayResult>,
    popup: ComicsReaderPayPopup3,
    mangaName: String,
    state: Boolean,
    isWaitForFree: Boolean,
    chapterDetail: ModelChapterDetail?,
    context: ComicsReaderActivity,
    preMdl: String,
    preMdlId: String,
    chapterPay: ComicsPayViewModel.ModelChapterPay,
    isCreatorBook: Boolean,
) {
    val mangaId = popup.mangaId
    // The failure path stops after this single event, so no chapter event or extra events are
    // logged.
    if (!it.isSuccess()) {
        val currentId = chapterDetail?.chapterId() ?: 0L
        val hasBalance = popup.getBalance(context, currentId) > 0
        reportPayEvent(
            mangaId,
            mangaName,
            !state,
            isWaitForFree,
            "Wait free",
            "0",
            false,
            chapterDetail?.chapterNumber() ?: 0,
            hasBalance,
            1,
            preMdl,
            preMdlId
        )
        return
    }
    // Recomputed for the success path with the same chapter id, so both paths report the balance
    // the same way.
    val currentId = chapterDetail?.chapterId() ?: 0L
    val hasBalance = popup.getBalance(context, currentId) > 0
    reportPayEvent(
        mangaId,
        mangaName,
        !state,
        isWaitForFree,
        "Wait free",
        "0",
        true,
        chapterDetail?.chapterNumber() ?: 0,
        hasBalance,
        1,
        preMdl,
        preMdlId
    )

    val bookDetail = popup.activityRef.get()?.presenter?.bookDetail
    // The chapter event uses "0" for both price fields and a chapter count of 1.
    reportChapterEvent(
        chapterDetail,
        bookDetail,
        "Wait free",
        "0",
        "0",
        1,
        preMdl,
        preMdlId
    )

    // Other statuses add nothing more. ticketCount above 0 logs p747=1 and coinCount above 0 logs
    // p747=2; both can be sent for one unlock.
    when (chapterPay.status()) {
        7 -> {
            if (chapterPay.ticketCount() > 0) {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        eventId = "2.68.38",
                        pageMdl = preMdl,
                        pageEl = preMdlId,
                        eventParam = "p747=1|||p114=" + chapterDetail?.chapterNumber() +
                            "|||p60=Wait free|||p62=0" +
                            "|||p14=" + mangaId + "|||p16=" + mangaName +
                            "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0" +
                            "|||p100=${if (state) "Ongoing" else "Completed"}" +
                            "|||p366=1" +
                            "|||p395=${isWaitForFree}" +
                            "|||p537=${if (isCreatorBook) 2 else 1}"
                    )
                )
            }
            if (chapterPay.coinCount() > 0) {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        eventId = "2.68.38",
                        pageMdl = preMdl,
                        pageEl = preMdlId,
                        eventParam = "p747=2|||p114=" + chapterDetail?.chapterNumber() +
                            "|||p60=Wait free|||p62=0" +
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
