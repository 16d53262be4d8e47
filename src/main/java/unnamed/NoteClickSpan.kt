/*
 * Makes a span that, once tapped, starts one of two screens from the given activity and draws
 * itself as an underlined accent-colored link.
 */
package unnamed

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.RechargeHelperActivity

/** A link in the store's note before purchasing: kind 0 opens the recharge Q&A, 1 the feedback page. */
class NoteClickSpan(private val activity: BaseActivity<*>, private val kind: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Only kind 0 picks the recharge helper; every other value, not just 1, opens the feedback
        // route.
        val intent = if (kind == 0) Intent(activity, RechargeHelperActivity::class.java)
        else PaymentRoutes.intent(activity, PaymentRoutes.FEEDBACK)
        DialogUtils.startActivity(activity, intent, activity.preMdl, activity.preMdlID)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super so the accent color replaces the default link color.
        ds.color = ContextCompat.getColor(activity, R.color.colorAccent)
        ds.isUnderlineText = true
    }
}
