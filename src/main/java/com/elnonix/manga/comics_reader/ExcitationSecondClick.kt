/*
 * click handler for the popup's CustomTextView: when activityRef yields an activity, it logs an
 * event, passes the same mdl and et to trackEvent and records a click for the popup
 */
package com.elnonix.manga.comics_reader

import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.ViewClickHelper
import com.beldelio.eventlog.SideWalkLog

class ExcitationSecondClick(
    private val popup: ExcitationPopup
) : (CustomTextView) -> Unit {
    override fun invoke(it: CustomTextView) {
        val activity = popup.activityRef.get()
        activity?.let { act ->
            val event = EventLog(1, "2.8.93.2", act.mdl, act.et)
            SideWalkLog.logEvent(event)
            act.trackEvent(event.mdl, event.et)
            ViewClickHelper.recordClick(popup)
        }
    }
}
