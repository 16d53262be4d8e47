package com.elnonix.manga.comics_reader.pay

import android.widget.ImageView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.EventLogger
import com.elnonix.manga.libbase.ViewClickHelper

internal class PremiumPopupClickListener3(private val popup: PremiumFreeCountInsufficientPopup) :
    Function1<ImageView, Unit> {
    override fun invoke(it: ImageView) {
        // The popup is dismissed even when the activity is gone; logging and the close callback
        // need the activity.
        ViewClickHelper.dismissPopup(popup)
        popup.activityRef.get()?.let {
            EventLogger.log(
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
