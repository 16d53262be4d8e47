/*
 * Logs the result of a wait-for-free unlock and defines the shared builders for the pay setting
 * event and the chapter unlock event. launchLogWait4FreeEvents hands the suspend logger to
 * launcher.launch with Dispatchers.IO. A non-default result logs only a failed setting event; a
 * default result logs a successful one, then an unlock event and, for price type 7, up to two
 * 2.68.38 events. All of these use the source "Wait free" and a price of "0".
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.Dispatchers
import unnamed.ReaderUtils
import unnamed.ResultInfo

private suspend fun logWait4FreeEvents(
    it: ResultInfo,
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
    // A null chapter is logged as index 0 in the setting events, while the unlock and 2.68.38
    // events print the missing index as null.
    val chapterNum = chapter?.chapterIndex ?: 0
    val chapterId = chapter?.chapterId ?: 0L
    val hasGem = ComicsReaderPayPopup2.getGems(activity, chapter?.waitFreeTime ?: 0L) > 0
    // Any code other than the default counts as failure: success is false and the function
    // returns, so no unlock or 2.68.38 event follows.
    if (!it.isDefaultCode()) {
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
    logChapterEvent(chapter, book, "Wait free", "0", "0", 1, preMdl, preMdlId)
    // With price type 7, eternal count 1 and exclusive count 0, exactly one extra event is sent,
    // tagged p747=1.
    if (payInfo.priceType == 7) {
        if (payInfo.outAccountGoodsForEternal > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl ?: "",
                    preMdlId ?: "",
                    p = "p747=1|||p114=${chapter?.chapterIndex}|||p60=Wait free|||p62=0"
                            + "|||p14=${dialog.bookId}|||p16=${mangaName}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (ongoing) "Ongoing" else "Completed"}"
                            + "|||p366=1|||p395=${isWaitForFree}|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
        if (payInfo.outAccountGoodsForExclusive > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl ?: "",
                    preMdlId ?: "",
                    p = "p747=2|||p114=${chapter?.chapterIndex}|||p60=Wait free|||p62=0"
                            + "|||p14=${dialog.bookId}|||p16=${mangaName}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (ongoing) "Ongoing" else "Completed"}"
                            + "|||p366=1|||p395=${isWaitForFree}|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
    }
}

/** Starts [logWait4FreeEvents] off the main thread in [launcher]'s scope (the wait-for-free answer's log). */
fun launchLogWait4FreeEvents(
    launcher: BaseActivity<*>, it: ResultInfo, dialog: ComicsReaderPayPopup2, mangaName: String?, ongoing: Boolean,
    isWaitForFree: Boolean, chapter: ModelChapterDetail?, activity: ComicsReaderActivity, preMdl: String?,
    preMdlId: String?, payInfo: ComicsPayViewModel.ModelChapterPay, isCreatorBook: Boolean
) = launcher.launch(Dispatchers.IO) {
    logWait4FreeEvents(it, dialog, mangaName, ongoing, isWaitForFree, chapter, activity, preMdl, preMdlId, payInfo, isCreatorBook)
}

/** The pay setting event 2.8.33 (the way the user chose to unlock, and whether it went through). */
private fun logSettingEvent(
    bookId: String, mangaName: String?, isCompleted: Boolean, isWaitFree: Boolean, from: String, function: String,
    success: Boolean, chapterIndex: Int, hasGem: Boolean, index: Int, preMdl: String?, preMdlId: String?
) {
    // Pay fields are appended after the shared manga fields with ||| separators; a failed call for
    // chapter 4 ends with |||p60=Wait free|||p62=0|||p108=false|||p114=4|||p366=1|||p399= followed
    // by the gem flag.
    val params = ReaderUtils.buildMangaParams(bookId, mangaName, null, null, 0L, null, isCompleted, isWaitFree) +
        "|||p60=$from|||p62=$function|||p108=$success|||p114=$chapterIndex|||p366=$index|||p399=$hasGem"
    // Null preMdl and preMdlId become empty strings, and this event uses type 1 where the other
    // events here use 2.
    SideWalkLog.logEvent(EventLog(1, "2.8.33", preMdl ?: "", preMdlId ?: "", p = params))
}

/** The chapter unlock event 2.68.20. */
internal fun logChapterEvent(
    chapter: ModelChapterDetail?, book: ModelBookDetail?, from: String?, function: String?, fromSource: String?,
    index: Int, preMdl: String?, preMdlId: String?
) {
    // A null book passes null id, name, completion and wait-free values; p537 is 2 only when
    // isCreator() returns exactly true, else 1. p352 is read from BaseApp.instance on every call.
    val params = ReaderUtils.buildMangaParams(
        book?.mangaId, book?.mangaName, null, null, 0L, null, book?.state?.not(), book?.isWaitFree
    ) + "|||p60=$from|||p62=$function|||p771=$fromSource|||p114=${chapter?.chapterIndex}|||p366=$index" +
        "|||p352=${BaseApp.instance.getPrimaryVariation()}|||p537=${if (book?.isCreator() == true) 2 else 1}"
    SideWalkLog.logEvent(EventLog(2, "2.68.20", preMdl ?: "", preMdlId ?: "", p = params))
}
