/*
 * Records analytics for a chapter payment made through the test pay popup. A purchase record is
 * sent to EventLogHelp first on every call. Then, only when the pay state equals 7, one EventLog
 * is added for each currency used: p747=1 for coins and p747=2 for gifts, so both fire when both
 * counts are positive. The book part of each params string comes from EventTextUtil.bookText, and
 * the remaining fields are appended after it with "|||" separators.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.EventLogManager
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.util.EventTextUtil
import com.elnonix.manga.util.EventLogHelp

internal suspend fun logChapterPayEvents(
    chapterDetail: ModelChapterDetail?,
    popup: TestComicsReaderPayPopup,
    sourceName: String,
    sourceId: String,
    sourceType: String,
    preMdl: String,
    preMdlID: String,
    chapterPay: ComicsPayViewModel.ModelChapterPay,
    mangaName: String,
    state: Boolean,
    isWaitFree: Boolean,
    isCreatorBook: Boolean
) {
    // The book detail is reached through a safe-call chain, so null is passed when the activity
    // reference yields nothing or has no presenter. The purchase count is fixed at 1.
    EventLogHelp.logChapterPurchase(
        chapterDetail,
        popup.activityRef.get()?.presenter?.bookDetail,
        sourceName,
        sourceId,
        sourceType,
        1,
        preMdl,
        preMdlID
    )
    if (chapterPay.payState() == 7) {
        // isCompleted is the inverse of state. p537 is 2 for creator books and 1 otherwise. A null
        // chapterDetail puts the literal text null into p114.
        if (chapterPay.readCoin() > 0) {
            EventLogManager.log(
                EventLog(
                    2, "2.68.38", preMdl, preMdlID,
                    params = EventTextUtil.bookText(
                        popup.mangaId,
                        mangaName,
                        isCompleted = !state,
                        isWaitFree = isWaitFree
                    ) + "|||p747=1|||p114=${chapterDetail?.chapterIndex()}|||p60=$sourceName|||p62=$sourceId" +
                        "|||p366=1|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
        if (chapterPay.readGift() > 0) {
            EventLogManager.log(
                EventLog(
                    2, "2.68.38", preMdl, preMdlID,
                    params = EventTextUtil.bookText(
                        popup.mangaId,
                        mangaName,
                        isCompleted = !state,
                        isWaitFree = isWaitFree
                    ) + "|||p747=2|||p114=${chapterDetail?.chapterIndex()}|||p60=$sourceName|||p62=$sourceId" +
                        "|||p366=1|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
    }
}
