package unnamed

import android.app.Dialog
import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.model.init.ModelShowCPM
import com.elnonix.manga.util.JumpHelper

/**
 * A tap on the CPM popup's cover (view/CustomProgressDialog.showFeaturedDialog): logs the click (2.47.20) with the
 * popup's [pageId] parameters, opens the CPM's content ([link] as its [cpm] type) and closes the popup.
 */
class FeaturedClickListener(
    private val pageId: String,
    private val activity: BaseActivity<*>,
    private val cpm: ModelShowCPM,
    private val link: String,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        val event = EventLog(1, "2.47.20", et = pageId)
        SideWalkLog.logEvent(event)
        JumpHelper.jump(activity, cpm.type, link, 0, mdl = event.mdl, et = event.et)
        dialog.dismissSafely()
    }
}
