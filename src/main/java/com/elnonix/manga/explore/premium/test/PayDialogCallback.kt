/*
 * On click, logs a fixed event through SideWalkLog, then opens the premium channel pay dialog
 * screen with that event's mdl and et.
 */
package com.elnonix.manga.explore.premium.test

import androidx.fragment.app.FragmentActivity
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.comment.CommentReplyAdapter
import com.beldelio.eventlog.SideWalkLog

class PayDialogCallback(private val activity: FragmentActivity) :
  CommentReplyAdapter.ClickListener {

  override fun onClick() {
    val mEvent = EventLog(1, "2.99.15")
    SideWalkLog.logEvent(mEvent)
    PremiumChannelPayDialogAct.start(activity, mEvent.mdl, mEvent.et)
  }
}
