/*
 * Wraps the report sheet's views. inflate builds the layout, and bind finds the reason list and
 * the cancel and submit labels by id and passes them to the private constructor. Lookups run in
 * the order rvOptions, tvCancel, tvSubmit and stop at the first absent id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/**
 * The views of R.layout.dialog_report_video, the report sheet (ReportVideoDlg).
 */
class ReportVideoBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val rvOptions: RecyclerView,
    @JvmField val tvCancel: TextView,
    @JvmField val tvSubmit: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReportVideoBinding {
            val root = inflater.inflate(R.layout.dialog_report_video, parent, false)
            // With attachToParent true but a null parent, the sheet is built but attached nowhere.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks the views up in order; the first one missing is named in the exception. */
        @JvmStatic
        fun bind(rootView: View): ReportVideoBinding {
            val rvOptions = find<RecyclerView>(rootView, R.id.rv_options)
            val tvCancel = find<TextView>(rootView, R.id.tv_cancel)
            val tvSubmit = find<TextView>(rootView, R.id.tv_submit)
            // The cast throws a ClassCastException when bind gets a root that is not a
            // ConstraintLayout.
            return ReportVideoBinding(rootView as ConstraintLayout, rvOptions, tvCancel, tvSubmit)
        }

        /**
         * findChildViewById looks only among the root's descendants, so an id carried by the root
         * itself is not found. getResourceName turns the id into its package:type/name text for
         * the message.
         */
        private fun <V : View> find(rootView: View, id: Int): V =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
