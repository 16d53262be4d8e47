/*
 * Logs a priced unlock: a setting event and a chapter event through the imported util helpers,
 * then, when the pay status is 7, up to two 2.68.38 events chosen by count2 and count3. The price
 * is formatted once for the helpers, while the 2.68.38 strings embed the raw Float.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.util.logChapterEvent
import com.elnonix.manga.util.logSettingEvent
import unnamed.NumberFormatUtils

private suspend fun logPriceEvents(
    dialog: ComicsReaderPayPopup2,
    mangaName: String?,
    ongoing: Boolean,
    isWaitForFree: Boolean,
    p60: String?,
    price: Float,
    chapter: ModelChapterDetail?,
    activity: ComicsReaderActivity,
    payChapterCount: Int,
    preMdl: String?,
    preMdlId: String?,
    payInfo: ComicsPayViewModel.ChapterPayState,
    isCreatorBook: Boolean
) {
    val valueStr = NumberFormatUtils.format(price)
    val chapterNum = chapter?.chapterNumber ?: 0
    // A null chapter or a payCount of zero or less means no gem, without calling getGems;
    // otherwise any positive gem count for the chapter id sets it.
    val priceHasGem = if (chapter == null || chapter.payCount <= 0) false
            else dialog.getGems(activity, chapter.chapterId) > 0
    logSettingEvent(
        dialog.bookId, mangaName, !ongoing, isWaitForFree, p60, valueStr, true, chapterNum, priceHasGem,
        payChapterCount,
        preMdl, preMdlId
    )
    val book = dialog.activityRef.get()?.presenter?.bookDetail
    // The second price is the view model's own, with null formatted as 0f.
    logChapterEvent(
        chapter,
        book,
        p60,
        valueStr,
        NumberFormatUtils.format(payInfo.payInfo.price ?: 0f),
        payChapterCount,
        preMdl,
        preMdlId
    )
    // Here preMdl and preMdlId go in unchanged, with no empty-string fallback, and a null
    // chapterNumber prints as null in p114.
    if (payInfo.payInfo.status == 7) {
        if (payInfo.payInfo.count2 > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl,
                    preMdlId,
                    eventParam = "p747=1|||p114=${chapter?.chapterNumber}|||p60=${p60}|||p62=${price}"
                            + "|||p14=${dialog.bookId}|||p16=${mangaName}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (ongoing) "Ongoing" else "Completed"}"
                            + "|||p366=1|||p395=${isWaitForFree}|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
        // Same event with p747=2; only the tag and the count tested differ, so one call can send
        // both.
        if (payInfo.payInfo.count3 > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl,
                    preMdlId,
                    eventParam = "p747=2|||p114=${chapter?.chapterNumber}|||p60=${p60}|||p62=${price}"
                            + "|||p14=${dialog.bookId}|||p16=${mangaName}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (ongoing) "Ongoing" else "Completed"}"
                            + "|||p366=1|||p395=${isWaitForFree}|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
    }
}
