/*
 * Click handler for the bulk tab: logs a tab-click event, then switches the popup to panel 1.
 */
package com.elnonix.manga.comics_reader.pay

import android.view.View
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.beldelio.eventlog.SideWalkLog

class BulkTabClickListener(private val popup: ComicsReaderSeaPayPopup) : (CustomTextView) -> Unit {
    override fun invoke(it: CustomTextView) {
        popup.activityRef.get()?.let { activity ->
            SideWalkLog.logEvent(EventLog(1, "2.8.53.2", activity.preMdl, activity.preMdlID, extra = "p368=BULK PRICING"))
        }
        // The bulk panel is already showing, so showPanel is skipped, but the event above has
        // still been logged.
        if (popup.binding.bulkPanel.visibility == View.VISIBLE) {
            return
        }
        popup.showPanel(1)
    }
}
