/*
 * Gives typed access to the six views of the list-form activity module, looked up once when the
 * layout is inflated. The constructor is private, so the companion's inflate is the only way to
 * build one. It inflates the layout, attaches it only if asked, then resolves each child id
 * through find, which fails fast on a missing view.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.item_premium_channel_activity_list: a Premium channel activity module (list form) */
class ActivityListBinding private constructor(
    private val rootView: LinearLayout,
    val vDecorStart: View,
    val ivSuper: ImageView,
    val tvTitle: TextView,
    val vDecorEnd: View,
    val rvActivity: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityListBinding {
            // Inflating against parent without attaching lets the root take the parent's layout
            // params; attaching is done by hand on the next line.
            val root = inflater.inflate(R.layout.item_premium_channel_activity_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return ActivityListBinding(
                root as LinearLayout,
                find(root, R.id.v_decor_start),
                find(root, R.id.iv_super),
                find(root, R.id.tv_title),
                find(root, R.id.v_decor_end),
                find(root, R.id.rv_activity)
            )
        }

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
