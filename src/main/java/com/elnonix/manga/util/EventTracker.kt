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

    @JvmStatic
    fun addLog(event: EventLog) = track(event)

    /** A parameter that every later event of page [page] carries. */
    @JvmStatic
    fun report(page: Int, key: String, value: String) = SideWalkLog.addPageUniversalParams(page, Pair(key, value))

    @JvmStatic
    fun setParam(page: Int, key: String, value: String) = report(page, key, value)

    /** A named analytics event with its one value (the older screens' form). */
    @JvmStatic
    fun track(name: String, value: String) =
        FirebaseAnalytics.getInstance(AppContext.context()).logEvent(name, Bundle().apply { putString("value", value) })

    /** The same named event, in the form the legacy community screens call. */
    @JvmStatic
    fun logEvent(name: String, value: String) = track(name, value)

    /** A named analytics event without a value. */
    @JvmStatic
    fun track(name: String) = FirebaseAnalytics.getInstance(AppContext.context()).logEvent(name, null)

    @JvmStatic
    fun logEvent(name: String) = track(name)
}
