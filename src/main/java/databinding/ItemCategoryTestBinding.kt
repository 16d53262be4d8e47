/*
 * Binds one grid item: inflate creates the tree and optionally attaches it, then bind casts the
 * root to LinearLayout and finds the cover, the two title texts and the wait-free flag, throwing
 * on the first that is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

/** Binds R.layout.item_category_test: one comic of the test category page's grid (cover, name, wait-for-free flag, genres). */
class ItemCategoryTestBinding private constructor(
    private val rootView: LinearLayout,
    val ivCover: EventSimpleDraweeView,
    val tvTitle: TextView,
    val tvWaitFreeFlag: TextView,
    val tvTitle2: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCategoryTestBinding {
            // A non-null parent supplies the item's LayoutParams while attachToRoot stays false;
            // attachToParent true adds the view at once, which a RecyclerView adapter must not do,
            // since the RecyclerView attaches item views itself.
            val root = inflater.inflate(R.layout.item_category_test, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemCategoryTestBinding = ItemCategoryTestBinding(
            view as LinearLayout,
            find(view, R.id.iv_cover),
            find(view, R.id.tv_title),
            find(view, R.id.tv_wait_free_flag),
            find(view, R.id.tv_title2)
        )

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
