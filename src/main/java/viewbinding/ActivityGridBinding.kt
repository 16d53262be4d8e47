/*
 * Inflates one grid activity module of the Premium channel and holds its root, title, explain
 * image and list as typed fields. Unlike the free-code binding, inflate takes a parent: it
 * measures the layout against that parent but adds the root to it only when asked. Each child
 * lookup throws when its id is missing.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

/** Binds R.layout.item_premium_channel_activity_grid: a Premium channel activity module (grid form) */
class ActivityGridBinding private constructor(
    private val rootView: LinearLayout,
    val tvTitle: TextView,
    val ivExplain: EventSimpleDraweeView,
    val rvActivity: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityGridBinding {
            // Passing the parent with false gives the root layout parameters made for that
            // parent's type without adding it. Passing true here instead would make inflate return
            // the parent rather than the module's root.
            val root = inflater.inflate(R.layout.item_premium_channel_activity_grid, parent, false)
            // When attachToParent is true but the parent is null, nothing is attached and no error
            // is raised.
            if (attachToParent) parent?.addView(root)
            return ActivityGridBinding(
                root as LinearLayout,
                find(root, R.id.tv_title),
                find(root, R.id.iv_explain),
                find(root, R.id.rv_activity)
            )
        }

        /**
         * The lookup searches the root's descendants and throws, naming the missing id, when a
         * view is absent.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
