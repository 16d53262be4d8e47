package com.elnonix.manga.libbase.view.event

import android.os.SystemClock
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

/**
 * The exposure rule of the event views: a view's [log] is reported once the view has been shown
 * (attached, its window focused) for more than a second, when it loses that state. [eventLoged]
 * runs after a report. Each log is reported at most once: it is cleared whether it was reported
 * or not, so a caller sets it again to track another showing.
 */
internal class EventExposure {

    var log: EventLog? = null
    var eventLoged: () -> Unit = {}
    private var shownAt = 0L

    fun onShown() {
        shownAt = SystemClock.elapsedRealtime()
    }

    fun onHidden() {
        val log = log
        if (log != null && shownAt > 0 && SystemClock.elapsedRealtime() - shownAt > 1000) {
            SideWalkLog.logEvent(log)
            eventLoged()
        }
        this.log = null
        shownAt = 0
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) onShown() else onHidden()
    }
}
