/*
 * Binds item_exclusive_more: its ConstraintLayout root, the see-all text and the more image.
 * Inflating through the companion and binding an existing view both end in bind, so the id lookups
 * happen in one place.
 */
package se

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.libbase.view.event.EventTextView

/** Binds R.layout.item_exclusive_more: the footer with "see all" and more. */
class ItemExclusiveMoreBinding private constructor(
    private val rootView: ConstraintLayout,
    val tvSeeAll: EventTextView,
    val ivMore: EventSimpleDraweeView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemExclusiveMoreBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemExclusiveMoreBinding {
            val root = inflater.inflate(R.layout.item_exclusive_more, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root cast throws ClassCastException if the layout's top view is not a
         * ConstraintLayout.
         */
        @JvmStatic
        fun bind(view: View): ItemExclusiveMoreBinding = ItemExclusiveMoreBinding(
            view as ConstraintLayout,
            find(view, R.id.tv_see_all),
            find(view, R.id.iv_more)
        )

        /**
         * Looks up the child by id under the root. A missing id throws with the resource name, so
         * a layout that lost a view fails when it is bound rather than later.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
