/*
 * On a click on the popup's image view, opens the premium payment screen with type 2, passing the
 * mdl and et of a newly built event log, and then logs that event.
 */
package com.elnonix.manga.novel

import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.payment.premium.PremiumPayActivity2
import com.beldelio.eventlog.SideWalkLog

class PremiumPayClickListener(
    private val popup: NovelReaderPayPopup
) : Function1<SimpleDraweeView, Unit> {
    override fun invoke(view: SimpleDraweeView) {
        with(popup) {
            // premium payment
            activityRef.get()?.let {
                val eventLog =
                    EventLog(
                        1,
                        "2.86.10",
                        it.preMdl,
                        it.preMdlID
                    )
                PremiumPayActivity2.start(
                    it,
                    mType = 2,
                    mdl = eventLog.mdl,
                    et = eventLog.et
                )
                SideWalkLog.logEvent(eventLog)
            }
        }
    }
}
