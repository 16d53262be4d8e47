/*
 * Logs the outcome of a wait-for-free unlock requested from TComicsReaderPayPopup, branching on
 * result.isSuccess. Both branches send a SideWalkLog event "2.8.55", whose p108 carries the
 * outcome. Both also send a pay-result log with channel "Wait free" and cost "0". The failure
 * branch stops there. On success the function also logs the unlock with zero prices and a count of
 * 1. For pay type 7 it then sends the same coin and point event pair as the paid flows, with p60
 * fixed to "Wait free" and p62 to 0.
 */
package com.elnonix.manga.comics_reader.pay.test

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.util.logChapterPayResult
import com.elnonix.manga.util.logChapterUnlock
import logparams.baseBookParams

/**
 * result is read only for isSuccess, not for its payload, and the pay-type checks use the
 * chapterPay model passed in separately.
 */
internal suspend fun TComicsReaderPayPopup.logWaitForFree(
    result: BaseViewModel.ModelResult<ComicsPayViewModel.ModelChapterWait4FreePayResult>,
    preMdl: String,
    preMdlID: String,
    mangaName: String,
    state: Boolean,
    isWaitForFree: Boolean,
    chapterDetail: ModelChapterDetail?,
    context: ComicsReaderActivity,
    chapterPay: ComicsPayViewModel.ModelChapterPay,
    isCreatorBook: Boolean
) {
    // p114 in this event comes from the popup's currentChapter, not from chapterDetail, and a null
    // currentChapter logs 0.
    if (!result.isSuccess) {
        // 记录等免错误埋点
        SideWalkLog.logEvent(
            EventLog(
                1,
                "2.8.55",
                preMdl,
                preMdlID,
                eventContent = baseBookParams(
                    sourceId,
                    mangaName
                ) + "|||p108=false|||p114=${currentChapter?.chapterIndex ?: 0}"
            )
        )
        // The failure is reported with success false and a count of 1. The locked flag still comes
        // from the chapter price through getChapterCoins, with a null price passed as 0L.
        logChapterPayResult(
            sourceId,
            mangaName,
            !state,
            isWaitForFree,
            "Wait free",
            "0",
            false,
            chapterDetail?.chapterIndex ?: 0,
            getChapterCoins(context, chapterDetail?.chapterPrice ?: 0L) > 0L,
            1,
            preMdl,
            preMdlID
        )
        // Returning here means a failed wait-for-free never produces unlock or "2.68.38" events.
        return
    }
    // 等免成功埋点
    SideWalkLog.logEvent(
        EventLog(
            1,
            "2.8.55",
            preMdl,
            preMdlID,
            eventContent = baseBookParams(
                sourceId,
                mangaName
            ) + "|||p108=true|||p114=${currentChapter?.chapterIndex ?: 0}"
        )
    )
    // This mirrors the failure call except that the success flag is true.
    logChapterPayResult(
        sourceId,
        mangaName,
        !state,
        isWaitForFree,
        "Wait free",
        "0",
        true,
        chapterDetail?.chapterIndex ?: 0,
        getChapterCoins(context, chapterDetail?.chapterPrice ?: 0L) > 0L,
        1,
        preMdl,
        preMdlID
    )
    // The book detail is null if the activity behind activityRef has been released.
    logChapterUnlock(
        chapterDetail,
        activityRef.get()?.presenter?.bookDetail,
        "Wait free",
        "0",
        "0",
        1,
        preMdl,
        preMdlID
    )
    // chapterDetail?.chapterIndex is interpolated without a fallback below, so a null chapter logs
    // p114=null, while the earlier events log 0.
    if (chapterPay.payType == 7) {
        if (chapterPay.coinCount > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl,
                    preMdlID,
                    eventContent = "p747=1"
                            + "|||p114=${chapterDetail?.chapterIndex}"
                            + "|||p60=Wait free|||p62=0"
                            + "|||p14=$sourceId|||p16=$mangaName"
                            + "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0"
                            + "|||p100=${if (state) "Ongoing" else "Completed"}"
                            + "|||p366=1|||p395=$isWaitForFree"
                            + "|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
        // This check is independent of the coin check, so both events fire when coinCount and
        // pointCount are both positive.
        if (chapterPay.pointCount > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl,
                    preMdlID,
                    eventContent = "p747=2"
                            + "|||p114=${chapterDetail?.chapterIndex}"
                            + "|||p60=Wait free|||p62=0"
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
