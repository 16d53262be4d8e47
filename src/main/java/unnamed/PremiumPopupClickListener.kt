package unnamed

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.pay.premiumFreeReceiveRequest
import com.elnonix.manga.libbase.BaseActivity
import kotlinx.coroutines.Dispatchers

/**
 * The clicks of [PremiumFreeReceivePopup]: 0 the dim background closes the popup, 1 "unlock" (pay
 * for the chapter instead of using a free read) closes it and loads the chapter again, which then
 * shows the regular pay popup, 2 "receive" claims the book as one of the Premium free reads
 * (api/new/premiumBook/receive).
 */
class PremiumPopupClickListener(private val popup: PremiumFreeReceivePopup, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (code == 2) {
            val activity = popup.activityRef.get() as? BaseActivity<*> ?: return
            // Source 1 and source 2 get their own event ids; every other source falls back to
            // "2.8.110".
            val eventId = when (popup.premiumType) {
                1 -> "2.99.24"
                2 -> "2.113.4"
                else -> "2.8.110"
            }
            activity.showProgress()
            activity.launch(Dispatchers.IO) {
                premiumFreeReceiveRequest(activity, popup, eventId, activity)
            }
            return
        }
        UiUtils.dismissPopup(popup)
        if (code == 0) return
        val activity = popup.activityRef.get() as? BaseActivity<*> ?: return
        SideWalkLog.logEvent(EventLog(1, "2.8.114", activity.preMdl, activity.preMdlID))
        PremiumPopupClick.reloadCurrentChapter(activity)
    }
}
