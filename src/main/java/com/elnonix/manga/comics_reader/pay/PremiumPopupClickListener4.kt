/*
 * Handles the popup's text action: the popup is dismissed first, even when its activity is gone.
 * Only if activityRef still yields the activity does it log an event with preMdl and preMdlId,
 * show progress and then call loadChapter.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.ViewClickHelper
import com.beldelio.eventlog.SideWalkLog

internal class PremiumPopupClickListener4(private val popup: PremiumFreeCountInsufficientPopup) :
    Function1<CustomTextView, Unit> {
    override fun invoke(it: CustomTextView) {
        ViewClickHelper.dismissPopup(popup)
        popup.activityRef.get()?.let {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.8.114",
                    it.preMdl,
                    it.preMdlId
                )
            )
            it.showProgress(true)
            it.loadChapter()
        }
    }
}
