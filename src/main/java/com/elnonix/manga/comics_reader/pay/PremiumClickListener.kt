/*
 * On click, builds one "2.8.44" event, starts PremiumPayActivity2 with that event's mdl and et
 * fields, then logs the event; nothing happens when the popup's activity is gone.
 */
package com.elnonix.manga.comics_reader.pay

import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.payment.premium.PremiumPayActivity2
import com.beldelio.eventlog.SideWalkLog

class PremiumClickListener(private val popup: ComicsReaderSeaPayPopup) : (SimpleDraweeView) -> Unit {
    override fun invoke(it: SimpleDraweeView) {
        popup.activityRef.get()?.let { activity ->
            EventLog(1, "2.8.44", activity.preMdl, activity.preMdlID).also { log ->
                PremiumPayActivity2.start(
                    activity, 2, log.mdl, log.et
                )
                // Logged after the start call; the event whose fields were passed and the event
                // logged are the same instance.
                SideWalkLog.logEvent(log)
            }
        }
    }
}
