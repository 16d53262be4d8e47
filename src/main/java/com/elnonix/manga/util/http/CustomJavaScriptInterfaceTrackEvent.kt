/*
 * Parses a JSON event record, stamps it with local and server-corrected times and passes it to
 * SideWalkLog, printing and swallowing any error except cancellation.
 */
package com.elnonix.manga.util.http

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.model.fromJson

import java.util.concurrent.CancellationException

import unnamed.AppPreferences

suspend fun trackEvent(jsonString: String) {
    try {
        val eventLog = fromJson<EventLog>(jsonString)
        // tT always becomes the current local time, replacing any value from the JSON.
        eventLog.tT = System.currentTimeMillis()
        // Send time is the local time corrected by the stored server offset
        eventLog.sT = eventLog.tT + AppPreferences.serverTimeOffset
        SideWalkLog.logEvent(eventLog)
    } catch (e: Throwable) {
        // Cancellation is rethrown so the calling coroutine still stops.
        if (e is CancellationException) {
            throw e
        }
        e.printStackTrace()
    }
}
