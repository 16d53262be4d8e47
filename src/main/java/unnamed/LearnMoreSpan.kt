package unnamed

import android.app.Dialog
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.elnonix.manga.R

/** The "learn more" link of the extra-gems offer's guide: shows the offer's rules over [dialog]. */
class LearnMoreSpan(private val dialog: Dialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = dialog.context
        ViewUtils.showDialog(
            DialogBuilder.createDialog(
                context, context.getString(R.string.rules), context.getString(R.string.extra_rules),
                context.getString(R.string.ok), null, null, true
            )
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
