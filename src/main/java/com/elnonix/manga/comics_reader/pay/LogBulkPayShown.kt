/*
 * Logs a type-2 "2.68.20" event for a bulk purchase offer, packing the price, manga details,
 * chapter count and pay count into a |||-separated key=value extra string.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

suspend fun ComicsReaderSeaPayPopup.logBulkPayShown(
    preMdl: String,
    preMdlID: String,
    p60: String,
    price: Float,
    mangaName: String,
    state: Boolean,
    payChapterCount: Int,
    isWaitForFree: Boolean,
    isCreatorBook: Boolean
) {
    // May suspend on a database read when the popup's payCount is 0 or less.
    val count = payCountOrFetch()
    // state true gives p100 "Ongoing" and false gives "Completed"; p537 is 2 for creator books and
    // 1 otherwise; p20, p22, p56 and p58 are fixed at 0.
    SideWalkLog.logEvent(
        EventLog(
            2,
            "2.68.20", preMdl, preMdlID,
            extra = "p60=${p60}|||p62=${price}" +
                    "|||p14=${mangaId}|||p16=$mangaName|||p18=comics" +
                    "|||p20=0|||p22=0|||p56=0|||p58=0" +
                    "|||p100=${if (state) "Ongoing" else "Completed"}" +
                    "|||p366=${payChapterCount}|||p352=${count}" +
                    "|||p395=${isWaitForFree}|||p537=${if (isCreatorBook) 2 else 1}"
        )
    )
}
