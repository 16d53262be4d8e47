/*
 * Records analytics for a priced chapter unlock from the test pay popup. A purchase record with
 * the formatted unit price and total goes out first. Then, only when the detail's unlock state
 * equals 7, one EventLog is sent for coins (p747=1) and one for gifts (p747=2), each only if its
 * count is positive. The book fields are written inline, with p100 set to Ongoing when state is
 * true and Completed when it is false.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.EventLogManager
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.util.NumberFormatUtil
import com.elnonix.manga.util.EventLogHelp

internal suspend fun logPriceEvents(
    chapterDetail: ModelChapterDetail?,
    popup: TestComicsReaderPayPopup,
    sourceName: String,
    price: Float,
    chapterPay: ComicsPayViewModel.ChapterPayData,
    payChapterCount: Int,
    preMdl: String,
    preMdlID: String,
    mangaName: String,
    state: Boolean,
    isWaitForFree: Boolean,
    isCreatorBook: Boolean
) {
    // A null totalPrice is formatted as 0.0, and payChapterCount is passed through unchanged as
    // the chapter count.
    EventLogHelp.logChapterPurchase(
        chapterDetail,
        popup.activityRef.get()?.presenter?.bookDetail,
        sourceName,
        NumberFormatUtil.formatPrice(price), NumberFormatUtil.formatPrice(chapterPay.detail.totalPrice() ?: 0.0F),
        payChapterCount,
        preMdl,
        preMdlID
    )
    if (chapterPay.detail.unlockState() == 7) {
        // p62 carries the raw Float price without formatting, and p395 gets isWaitForFree as the
        // text true or false. p537 is 2 for creator books, else 1.
        if (chapterPay.detail.coinCount() > 0) {
            EventLogManager.log(
                EventLog(
                    2, "2.68.38", preMdl, preMdlID,
                    params = "p747=1|||p114=${chapterDetail?.chapterIndex()}|||p60=$sourceName|||p62=$price" +
                        "|||p14=${popup.mangaId}|||p16=$mangaName" +
                        "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=" +
                        (if (state) "Ongoing" else "Completed") + "|||p366=1|||p395=$isWaitForFree" +
                        "|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
        if (chapterPay.detail.giftCount() > 0) {
            EventLogManager.log(
                EventLog(
                    2, "2.68.38", preMdl, preMdlID,
                    params = "p747=2|||p114=${chapterDetail?.chapterIndex()}|||p60=$sourceName|||p62=$price" +
                        "|||p14=${popup.mangaId}|||p16=$mangaName" +
                        "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=" +
                        (if (state) "Ongoing" else "Completed") + "|||p366=1|||p395=$isWaitForFree" +
                        "|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
    }
}
