/*
 * Wraps the free-book module: an explanatory text, a 'more' text and the RecyclerView of free
 * books. The private constructor leaves inflate as the only factory; it inflates the layout,
 * attaches the root only on request and resolves the three children by id.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView

/** Binds R.layout.item_premium_channel_free_list: the Premium channel free-book module */
class FreeListBinding private constructor(
    private val rootView: LinearLayout,
    val tvFreeExplain: TextView,
    val tvFreeMore: EventTextView,
    val rvFree: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FreeListBinding {
            // The inflater never attaches the root itself, but because parent is passed, the
            // root's layout params still fit parent.
            val root = inflater.inflate(R.layout.item_premium_channel_free_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return FreeListBinding(
                root as LinearLayout,
                find(root, R.id.tv_free_explain),
                find(root, R.id.tv_free_more),
                find(root, R.id.rv_free)
            )
        }

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
