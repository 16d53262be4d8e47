package com.elnonix.manga.util

import android.os.Bundle
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppContext

/** Sends the screens' event logs to the event log library; track, log and logEvent are one call. */
object EventTracker {

    @JvmStatic
    fun track(event: EventLog) = SideWalkLog.logEvent(event)

    @JvmStatic
    fun log(event: EventLog) = track(event)

    @JvmStatic
    fun logEvent(event: EventLog) = track(event)

    /** A named event of the older screens with where it came from, to Firebase Analytics. */
    @JvmStatic
    fun logEvent(name: String, source: String) =
        FirebaseAnalytics.getInstance(AppContext.get()).logEvent(name, Bundle().apply { putString("source", source) })
}
