package com.elnonix.manga.explore.premium.test

import androidx.fragment.app.FragmentActivity
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.EventLogger
import com.elnonix.manga.comment.CommentReplyAdapter

/**
 * Opens the premium pay dialog after logging the click event.
 */
class PayDialogCallback(private val activity: FragmentActivity) :
  CommentReplyAdapter.OnReplyClickListener {

  override fun onClick() {
    val mEvent = EventLog(1, "2.99.15")
    EventLogger.logEvent(mEvent)
    // Passes the logged event's mdl and et on to the dialog.
    PremiumChannelPayDialogAct.start(activity, mEvent.mdl, mEvent.et)
  }
}
