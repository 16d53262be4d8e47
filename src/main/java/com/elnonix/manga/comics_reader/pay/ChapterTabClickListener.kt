/*
 * Click handler for the chapter tab: logs a tab-click event, then switches the popup back to panel
 * 0.
 */
package com.elnonix.manga.comics_reader.pay

import android.view.View
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.beldelio.eventlog.SideWalkLog

class ChapterTabClickListener(private val popup: ComicsReaderSeaPayPopup) : (CustomTextView) -> Unit {
    override fun invoke(it: CustomTextView) {
        popup.activityRef.get()?.let { activity ->
            SideWalkLog.logEvent(EventLog(1, "2.8.53.1", activity.preMdl, activity.preMdlID, extra = "p368=THIS CHAPTER"))
        }
        // The bulk panel's visibility tells which tab is active; if it is hidden, panel 0 is
        // already up and nothing changes.
        if (popup.binding.bulkPanel.visibility != View.VISIBLE) {
            return
        }
        popup.showPanel(0)
    }
}
