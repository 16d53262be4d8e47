/*
 * Sends SideWalkLog an EventLog of 1, a fixed string, preMdl and preMdlID; the popup's close view
 * calls it.
 */
package com.elnonix.manga.comics_reader

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

suspend fun logSetListenerEvent(
    activity: ComicsReaderActivity
) {
    val eventLog =
        EventLog(1, "2.8.155", activity.preMdl, activity.preMdlID)
    SideWalkLog.logEvent(eventLog)
}
