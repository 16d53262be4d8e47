/*
 * Wraps one report-reason row. inflate builds the view, and bind finds its check box and label by
 * id and hands them to the private constructor, so the fields stay fixed for the binding's life.
 * bind also works on a row inflated elsewhere, provided its root is a ConstraintLayout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/**
 * The views of R.layout.item_report_option, one report reason (ReportVideoDlg).
 */
class ReportOptionBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val cbCheck: CheckBox,
    @JvmField val tvName: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReportOptionBinding {
            // Inflating with attach false still takes the row's layout params from parent.
            // Attaching is done by hand, so bind always gets the row's own root, and a null parent
            // just leaves the row unattached.
            val root = inflater.inflate(R.layout.item_report_option, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks the views up in order; the first one missing is named in the exception. */
        @JvmStatic
        fun bind(rootView: View): ReportOptionBinding {
            val cbCheck = find<CheckBox>(rootView, R.id.cb_check)
            val tvName = find<TextView>(rootView, R.id.tv_name)
            return ReportOptionBinding(rootView as ConstraintLayout, cbCheck, tvName)
        }

        private fun <V : View> find(rootView: View, id: Int): V =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
