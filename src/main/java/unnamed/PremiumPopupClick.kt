package unnamed

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.payment.premium.PremiumPayActivity2

/**
 * The clicks of [PremiumFreeCountPopup]: 0 the popup body opens the Premium page, 1 "got it" closes
 * the popup, 2 "unlock with gems" closes it and loads the chapter again, which then shows the
 * regular pay popup. Each needs the activity the popup was made for.
 */
class PremiumPopupClick(private val popup: PremiumFreeCountPopup, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = popup.activityRef.get() as? BaseActivity<*>
        when (code) {
            0 -> {
                if (activity == null) return
                val log = EventLog(1, "2.8.44", activity.preMdl, activity.preMdlID)
                PremiumPayActivity2.start(activity, 2, log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
            1 -> {
                UiUtils.dismissPopup(popup)
                if (activity == null) return
                SideWalkLog.logEvent(EventLog(1, "2.8.115", activity.preMdl, activity.preMdlID))
            }
            else -> {
                UiUtils.dismissPopup(popup)
                if (activity == null) return
                SideWalkLog.logEvent(EventLog(1, "2.8.114", activity.preMdl, activity.preMdlID))
                reloadCurrentChapter(activity)
            }
        }
    }

    companion object {
        /** In the reader, the chapter shown now is loaded again. */
        @JvmStatic
        fun reloadCurrentChapter(activity: BaseActivity<*>) {
            if (activity !is ComicsReaderActivity) return
            activity.getCurrentChapter()?.let {
                activity.showProgress()
                activity.reloadChapter(it.chapterIndex, it.chapterId, true)
            }
        }
    }
}
