package unnamed

import android.content.DialogInterface
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

/** The CPM popup's show (view/CustomProgressDialog.showFeaturedDialog): logs it (2.47.20) with the popup's [pageId]. */
class FeaturedShowListener(private val pageId: String) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        SideWalkLog.logEvent(EventLog(2, "2.47.20", et = pageId))
    }
}
