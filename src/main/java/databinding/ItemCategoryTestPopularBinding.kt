/*
 * Turns the item_category_test_popular layout into a typed holder of its cover, title, rank and
 * info views. inflate builds the tree and hands it to bind, which resolves each child by id
 * through find.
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
import com.facebook.drawee.view.SimpleDraweeView

/** Binds R.layout.item_category_test_popular: one popular comic shown when a genre has none (cover, name, two recommendation tags). */
class ItemCategoryTestPopularBinding private constructor(
    private val rootView: LinearLayout,
    val ivCover: SimpleDraweeView,
    val tvTitle: TextView,
    val tvRank: TextView,
    val tvInfo: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCategoryTestPopularBinding {
            // Passing false returns the item root instead of the parent, while parent still
            // supplies the layout params; attaching, if asked for, is done on the next line.
            val root = inflater.inflate(R.layout.item_category_test_popular, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemCategoryTestPopularBinding = ItemCategoryTestPopularBinding(
            view as LinearLayout,
            find(view, R.id.iv_cover),
            find(view, R.id.tv_title),
            find(view, R.id.tv_rank),
            find(view, R.id.tv_info)
        )

        /**
         * Looks only below view, never at view itself, and a missing id throws
         * NullPointerException with the resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
