/*
 * Reports a wait-free unlock with two events in order. First comes a type-1 "2.8.33" event with
 * p108=true and p399 telling whether wait time remains. Then comes the type-2 "2.68.20" event
 * carrying the pay count. Both events use "Wait free" for p60 and 0 for p62.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.beldelio.eventlog.SideWalkLog

suspend fun ComicsReaderSeaPayPopup.logWaitFreeReport(
    preMdl: String,
    preMdlID: String,
    mangaName: String,
    state: Boolean,
    isWaitForFree: Boolean,
    context: ComicsReaderActivity,
    isCreatorBook: Boolean
) {
    // p399 is true only when remainWaitTime, given the chapter's waitFreeTime (0L when
    // chapterDetail is null), returns more than 0L.
    SideWalkLog.logEvent(
        EventLog(
            1,
            "2.8.33",
            preMdl,
            preMdlID,
            extra = "p60=Wait free" +
                    "|||p62=0|||p108=true|||p14=$mangaId|||p16=$mangaName|||p18=comics" +
                    "|||p20=0|||p22=0|||p56=0|||p58=0" +
                    "|||p100=${if (state) "Ongoing" else "Completed"}" +
                    "|||p366=1|||p395=$isWaitForFree" +
                    "|||p399=${
                        remainWaitTime(
                            context,
                            chapterDetail?.waitFreeTime ?: 0L
                        ) > 0L
                    }"
        )
    )

    // The count is fetched only after the first event is logged, so a slow database read delays
    // only the second event.
    val count = payCountOrFetch()
    // The p100 condition is written negated here but gives the same text as above: state true
    // yields "Ongoing".
    SideWalkLog.logEvent(
        EventLog(
            2,
            "2.68.20",
            preMdl,
            preMdlID,
            extra = "p60=Wait free" +
                    "|||p62=0|||p14=$mangaId|||p16=$mangaName|||p18=comics" +
                    "|||p20=0|||p22=0|||p56=0|||p58=0" +
                    "|||p100=${if (!state) "Completed" else "Ongoing"}" +
                    "|||p366=${1}|||p352=${count}" +
                    "|||p395=${isWaitForFree}|||p537=${if (isCreatorBook) 2 else 1}"
        )
    )
}
