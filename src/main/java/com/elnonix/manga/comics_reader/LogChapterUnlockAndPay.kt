/*
 * Logs a chapter unlock event on every call. For priceType 7 it can also log one payment event per
 * nonzero goods counter: p747=1 for eternal and p747=2 for exclusive. The two checks are
 * independent, so one call can emit zero, one or two "2.68.38" events.
 */
package com.elnonix.manga.comics_reader

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.beldelio.eventlog.SideWalkLog as EventLogHelper

suspend fun ComicsReaderActivity.logChapterUnlockAndPay(
    chapterDetail: ModelChapterDetail?,
    bookDetail: ModelBookDetail,
    chapterIndex: String,
    pageIndex: String,
    url: String,
    chapterPay: ComicsPayViewModel.ModelChapterAutoPayResult
) {
    EventLogHelper.logEventChapterUnlock(
        chapterDetail, bookDetail,
        chapterIndex, pageIndex, url, 1, preMdl, preMdlID
    )
    if (chapterPay.result.priceType == 7) {
        if (chapterPay.result.outAccountGoodsForEternal > 0) {
            // Parameters are "key=value" pairs joined by "|||". p100 maps state true to "Ongoing"
            // and false to "Completed". p537 is 2 for creator books, otherwise 1.
            var param =
                "p747=1|||p114=${chapterDetail?.chapterOrder}|||p60=${chapterIndex}|||p62=${pageIndex}|||p14=${bookDetail!!.mangaId}|||p16=${bookDetail.mangaName}|||p18=comics|||p20=${0}|||p22=${0}|||p56=${0}|||p58=${0}|||p100=${if (bookDetail.state) "Ongoing" else "Completed"}|||p366=1|||p395=${bookDetail.isWaitFree}|||p537=${if (bookDetail.isCreator()) 2 else 1}"
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.68.38",
                    preMdl, preMdlID,
                    et = param
                )
            )
        }
        // The same payload as above except p747=2; it is checked even when the eternal event
        // already fired.
        if (chapterPay.result.outAccountGoodsForExclusive > 0) {
            var param =
                "p747=2|||p114=${chapterDetail?.chapterOrder}|||p60=${chapterIndex}|||p62=${pageIndex}|||p14=${bookDetail!!.mangaId}|||p16=${bookDetail.mangaName}|||p18=comics|||p20=${0}|||p22=${0}|||p56=${0}|||p58=${0}|||p100=${if (bookDetail.state) "Ongoing" else "Completed"}|||p366=1|||p395=${bookDetail.isWaitFree}|||p537=${if (bookDetail.isCreator()) 2 else 1}"
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.68.38",
                    preMdl, preMdlID,
                    et = param
                )
            )
        }
    }
}
