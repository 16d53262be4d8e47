/*
 * Wraps the category filter block: a clickable container, an entry image, and two RecyclerViews
 * (primary and secondary) for the filter rows. inflate resolves all four children before it
 * returns, so a binding never holds a partial set of views.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventConstraintLayout
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

/** Binds R.layout.item_premium_channel_filter: the Premium channel category filter rows */
class FilterBinding private constructor(
    private val rootView: LinearLayout,
    val clFilter: EventConstraintLayout,
    val ivEntry: EventSimpleDraweeView,
    val rvFilterPrimary: RecyclerView,
    val rvFilterSecondary: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FilterBinding {
            val root = inflater.inflate(R.layout.item_premium_channel_filter, parent, false)
            if (attachToParent) parent?.addView(root)
            // The order of find calls must match the constructor parameters. Each call's view type
            // comes from its slot, and a mismatch fails with a ClassCastException.
            return FilterBinding(
                root as LinearLayout,
                find(root, R.id.cl_filter),
                find(root, R.id.iv_entry),
                find(root, R.id.rv_filter_primary),
                find(root, R.id.rv_filter_secondary)
            )
        }

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
