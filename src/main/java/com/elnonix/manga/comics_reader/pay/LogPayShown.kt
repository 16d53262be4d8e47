/*
 * Logs the same "2.68.20" event as logBulkPayShown, but for a single chapter: p366 is fixed at 1
 * and the price comes from the p62 holder.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import kotlin.jvm.internal.Ref
import com.beldelio.eventlog.SideWalkLog

suspend fun ComicsReaderSeaPayPopup.logPayShown(
    preMdl: String,
    preMdlID: String,
    p60: String,
    p62: Ref.ObjectRef<String>,
    mangaName: String,
    state: Boolean,
    isWaitForFree: Boolean,
    isCreatorBook: Boolean
) {
    // Fetched before the event is built; this reads the database when payCount is 0 or less.
    val count = payCountOrFetch()
    // p62.element is read at this moment, so a value set into the holder later does not reach the
    // log.
    SideWalkLog.logEvent(
        EventLog(
            2,
            "2.68.20", preMdl, preMdlID, extra =
            "p60=$p60|||p62=${p62.element}" +
                    "|||p14=${mangaId}|||p16=$mangaName|||p18=comics" +
                    "|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (state) "Ongoing" else "Completed"}" +
                    "|||p366=${1}|||p352=${count}" +
                    "|||p395=${isWaitForFree}|||p537=${if (isCreatorBook) 2 else 1}"
        )
    )
}
