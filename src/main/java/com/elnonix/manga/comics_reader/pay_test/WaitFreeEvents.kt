/*
 * Records analytics for a wait-free unlock attempt in the test pay popup. The result decides the
 * path. On failure, only an unlock-result record with success false is written and the function
 * returns. On success, the same record is written with true, followed by a purchase record and,
 * when the pay state equals 7, one EventLog for each positive coin or gift count. The source is
 * always the text "Wait free" and every price field is "0".
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.EventLogManager
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.util.EventLogHelp

internal suspend fun logWaitFreeEvents(
    result: BaseViewModel.ResultData<ComicsPayViewModel.ModelChapterWait4FreePayResult>,
    popup: TestComicsReaderPayPopup,
    mangaName: String,
    state: Boolean,
    isWaitForFree: Boolean,
    chapterDetail: ModelChapterDetail?,
    context: ComicsReaderActivity,
    preMdl: String,
    preMdlID: String,
    chapterPay: ComicsPayViewModel.ModelChapterPay,
    isCreatorBook: Boolean
) {
    // The remaining-wait flag is true only when getRemainingWaitTime returns more than 0. A null
    // chapterDetail gives chapter index 0 and wait time 0L.
    if (!result.isSuccess()) {
        EventLogHelp.logUnlockResult(
            popup.mangaId,
            mangaName,
            !state,
            isWaitForFree,
            "Wait free",
            "0",
            false,
            chapterDetail?.chapterIndex() ?: 0,
            popup.getRemainingWaitTime(context, chapterDetail?.waitFreeTime() ?: 0L) > 0L,
            1,
            preMdl,
            preMdlID
        )
        // Returning here keeps a failed attempt out of the purchase and currency events below.
        return
    }
    EventLogHelp.logUnlockResult(
        popup.mangaId,
        mangaName,
        !state,
        isWaitForFree,
        "Wait free",
        "0",
        true,
        chapterDetail?.chapterIndex() ?: 0,
        popup.getRemainingWaitTime(context, chapterDetail?.waitFreeTime() ?: 0L) > 0L,
        1,
        preMdl,
        preMdlID
    )

    // Price and total are both "0" and the count is 1. The book detail is null when the activity
    // reference or its presenter is gone.
    EventLogHelp.logChapterPurchase(
        chapterDetail,
        popup.activityRef.get()?.presenter?.bookDetail, "Wait free", "0", "0", 1,
        preMdl,
        preMdlID
    )
    if (chapterPay.payState() == 7) {
        // p747 is 1 for coins and 2 for gifts, and both events fire when both counts are positive.
        // A null chapterDetail puts the text null into p114.
        if (chapterPay.readCoin() > 0) {
            EventLogManager.log(
                EventLog(
                    2, "2.68.38", preMdl, preMdlID,
                    params = "p747=1|||p114=${chapterDetail?.chapterIndex()}|||p60=Wait free|||p62=0" +
                        "|||p14=${popup.mangaId}|||p16=$mangaName" +
                        "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=" +
                        (if (state) "Ongoing" else "Completed") + "|||p366=1|||p395=$isWaitForFree" +
                        "|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
        if (chapterPay.readGift() > 0) {
            EventLogManager.log(
                EventLog(
                    2, "2.68.38", preMdl, preMdlID,
                    params = "p747=2|||p114=${chapterDetail?.chapterIndex()}|||p60=Wait free|||p62=0" +
                        "|||p14=${popup.mangaId}|||p16=$mangaName" +
                        "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=" +
                        (if (state) "Ongoing" else "Completed") + "|||p366=1|||p395=$isWaitForFree" +
                        "|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
    }
}
