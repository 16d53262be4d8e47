/*
 * Handles the popup's close icon: dismisses the popup, then, if its activity is still reachable,
 * logs an event with that activity's preMdl and preMdlId and calls onPopupClosed after logging.
 */
package com.elnonix.manga.comics_reader.pay

import android.widget.ImageView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.ViewClickHelper
import com.beldelio.eventlog.SideWalkLog

internal class PremiumPopupClickListener3(private val popup: PremiumFreeCountInsufficientPopup) :
    Function1<ImageView, Unit> {
    override fun invoke(it: ImageView) {
        ViewClickHelper.dismissPopup(popup)
        popup.activityRef.get()?.let {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.8.115",
                    it.preMdl,
                    it.preMdlId
                )
            )
            it.onPopupClosed()
        }
    }
}
