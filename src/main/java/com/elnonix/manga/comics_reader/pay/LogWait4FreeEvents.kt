package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.util.logChapterEvent
import com.elnonix.manga.util.logSettingEvent
import unnamed.ApiResult

private suspend fun logWait4FreeEvents(
    it: ApiResult.Outcome<ComicsPayViewModel.ModelChapterWait4FreePayResult>,
    dialog: ComicsReaderPayPopup2,
    mangaName: String?,
    ongoing: Boolean,
    isWaitForFree: Boolean,
    chapter: ModelChapterDetail?,
    activity: ComicsReaderActivity,
    preMdl: String?,
    preMdlId: String?,
    payInfo: ComicsPayViewModel.ModelChapterPay,
    isCreatorBook: Boolean
) {
    // With a null chapter these fall back to 0, but p114 in the events below still reads "null".
    val chapterNum = chapter?.chapterNumber ?: 0
    val chapterId = chapter?.chapterId ?: 0L
    // The gem check runs before the result check, so both the failure and success setting events
    // carry hasGem.
    val hasGem = dialog.getGems(activity, chapterId) > 0
    // On failure only the setting event is logged, with success false. No chapter or "2.68.38"
    // event follows.
    if (!it.isSuccess()) {
        logSettingEvent(
            dialog.bookId, mangaName, !ongoing, isWaitForFree, "Wait free", "0", false, chapterNum, hasGem, 1,
            preMdl, preMdlId
        )
        return
    }
    logSettingEvent(
        dialog.bookId, mangaName, !ongoing, isWaitForFree, "Wait free", "0", true, chapterNum, hasGem, 1,
        preMdl, preMdlId
    )
    val book = dialog.activityRef.get()?.presenter?.bookDetail
    // Wait-free unlocks always report "0" in both value positions.
    logChapterEvent(chapter, book, "Wait free", "0", "0", 1, preMdl, preMdlId)
    // Other statuses stop after the chapter event. count1 maps to p747=1 and count2 to p747=2.
    if (payInfo.status == 7) {
        if (payInfo.count1 > 0) {
            // p100 is "Ongoing" or "Completed" from ongoing, and p395 is the raw Boolean.
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl,
                    preMdlId,
                    eventParam = "p747=1|||p114=${chapter?.chapterNumber}|||p60=Wait free|||p62=0"
                            + "|||p14=${dialog.bookId}|||p16=${mangaName}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (ongoing) "Ongoing" else "Completed"}"
                            + "|||p366=1|||p395=${isWaitForFree}|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
        if (payInfo.count2 > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl,
                    preMdlId,
                    eventParam = "p747=2|||p114=${chapter?.chapterNumber}|||p60=Wait free|||p62=0"
                            + "|||p14=${dialog.bookId}|||p16=${mangaName}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (ongoing) "Ongoing" else "Completed"}"
                            + "|||p366=1|||p395=${isWaitForFree}|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
    }
}
