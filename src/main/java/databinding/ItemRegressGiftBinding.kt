/*
 * Wraps the item_regress_gift row, exposing a content container, cover, name, tag, rank image,
 * score and divider. Both inflate overloads route through bind, which resolves the seven children
 * one at a time with find.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.item_regress_gift: One book of the gift page's top list. */
class ItemRegressGiftBinding private constructor(
    private val rootView: ConstraintLayout,
    val clContent: ConstraintLayout,
    val ivCover: EventSimpleDraweeView,
    val tvName: TextView,
    val tvTag: TextView,
    val ivRank: ImageView,
    val tvScore: TextView,
    val vLine: View
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Shortcut for a detached row: no parent, nothing attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemRegressGiftBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRegressGiftBinding {
            // Parent only supplies layout params here.
            val root = inflater.inflate(R.layout.item_regress_gift, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * cl_content is looked up below the root, so it must be a nested ConstraintLayout distinct
         * from the root itself; v_line may be any View type.
         */
        @JvmStatic
        fun bind(view: View): ItemRegressGiftBinding = ItemRegressGiftBinding(
            view as ConstraintLayout,
            find(view, R.id.cl_content),
            find(view, R.id.iv_cover),
            find(view, R.id.tv_name),
            find(view, R.id.tv_tag),
            find(view, R.id.iv_rank),
            find(view, R.id.tv_score),
            find(view, R.id.v_line)
        )

        /**
         * Throws NullPointerException with the resource name of the first id not found.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
