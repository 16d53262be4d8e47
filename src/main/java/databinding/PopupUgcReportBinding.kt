/*
 * Puts the comment menu's text options in one object. bind takes a root that is already inflated,
 * since there is no inflate here, and finds each option by id in constructor order. The root stays
 * a plain View, so bind does no cast and accepts any top element.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.popup_ugc_report: the menu of a comment on the post page. */
class PopupUgcReportBinding private constructor(
    private val rootView: View,
    val tvDeleteComment: TextView,
    val tvReportCancel: TextView,
    val tvReportComment: TextView,
    val tvReportPost: TextView,
    val tvReportReply: TextView,
    val tvReportReplyDelete: TextView,
    val tvReportTitle: TextView,
    val tvReportUser: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Unlike the generic helpers elsewhere, this one returns TextView, the type of every
         * option it fills. An absent id throws with its resource name before the binding is built.
         */
        private fun find(view: View, id: Int): TextView = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        @JvmStatic
        fun bind(view: View): PopupUgcReportBinding = PopupUgcReportBinding(
            view,
            find(view, R.id.tv_delete_comment),
            find(view, R.id.tv_report_cancel),
            find(view, R.id.tv_report_comment),
            find(view, R.id.tv_report_post),
            find(view, R.id.tv_report_reply),
            find(view, R.id.tv_report_reply_delete),
            find(view, R.id.tv_report_title),
            find(view, R.id.tv_report_user)
        )
    }
}
