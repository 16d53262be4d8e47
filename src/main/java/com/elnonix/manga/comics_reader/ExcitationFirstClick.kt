/*
 * click handler for a LinearLayout in an ExcitationPopup. It logs an event only while activityRef
 * still yields an activity. On a click while the popup is not yet claimed, it marks the popup
 * claimed, strips the button's drawables and relabels the button; later clicks only log
 */
package com.elnonix.manga.comics_reader

import android.widget.LinearLayout

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.beldelio.eventlog.SideWalkLog

class ExcitationFirstClick(
    private val popup: ExcitationPopup
): (LinearLayout) -> Unit {

    override fun invoke(it: LinearLayout) {
        val activity = popup.activityRef.get()
        activity?.let { act ->
            SideWalkLog.logEvent(EventLog(1, "2.8.93.1", act.mdl, act.et))
        }
        if (!popup.isClaimed()){
            popup.apply {
                claimed = true
                binding.button.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                binding.button.setText(R.string.show_ad_to_claim)
            }
        }
    }
}
