/*
 * Same pattern as logSetListenerEvent, but with 4 and a different fixed string.
 */
package com.elnonix.manga.comics_reader

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

suspend fun logUpdateDataEvent(
    activity: ComicsReaderActivity
) {
    val eventLog =
        EventLog(4, "2.8.152", activity.preMdl, activity.preMdlID)
    SideWalkLog.logEvent(eventLog)
}
