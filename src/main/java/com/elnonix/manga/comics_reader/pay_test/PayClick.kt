/*
 * Image click handler that sends the user either to the chapter's active promotion or to the
 * premium pay screen. Each branch builds an event log from the activity's previous mdl and et,
 * passes its mdl and et to the navigation call, and then logs it.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import android.widget.ImageView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.EventLogManager
import com.elnonix.manga.payment.premium.PremiumPayActivity2
import com.elnonix.manga.util.DataExpoLogUtils

internal class PayClick(private val popup: TestComicsReaderPayPopup) : Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        // Nothing happens once the activity is gone; the promotion branch needs isShow true and a
        // non-blank icon, so isShow true with a null icon falls to the premium branch.
        popup.activityRef.get()?.let { activity ->
            if (popup.chapter?.active?.isShow == true && !popup.chapter?.active?.icon.isNullOrBlank()) {
                val el = EventLog(1, "2.8.106", activity.preMdl, activity.preEt)
                // A null active type becomes 0 and a null link becomes an empty string.
                DataExpoLogUtils.jump(
                    activity,
                    popup.chapter?.active?.type ?: 0,
                    popup.chapter?.active?.linkContent ?: "",
                    mdl = el.mdl,
                    et = el.et
                )
                // Logged only after the jump call returns.
                EventLogManager.log(el)
            } else {
                val el = EventLog(1, "2.8.44", activity.preMdl, activity.preEt)
                // The premium screen is started with 2 and this event's mdl and et.
                PremiumPayActivity2.start(activity, 2, el.mdl, el.et)
                EventLogManager.log(el)
            }
        }
    }
}
