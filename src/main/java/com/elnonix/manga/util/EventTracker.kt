package com.elnonix.manga.util

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

/** Sends the screens' event logs to the event log library; track, log and logEvent are one call. */
object EventTracker {

    @JvmStatic
    fun track(event: EventLog) = SideWalkLog.logEvent(event)

    @JvmStatic
    fun log(event: EventLog) = track(event)

    @JvmStatic
    fun logEvent(event: EventLog) = track(event)
}
