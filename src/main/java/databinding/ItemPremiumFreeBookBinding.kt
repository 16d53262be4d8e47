/*
 * Inflates the item_premium_free_book row and exposes its cover, title and claim views. All
 * lookups sit in inflate through find, and with the constructor private and no bind, an existing
 * root cannot be wrapped without inflating again.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.libbase.view.event.EventTextView

/** Binds R.layout.item_premium_free_book: one book of the Premium free-book page (cover, title, claim). */
class ItemPremiumFreeBookBinding private constructor(
    private val rootView: LinearLayout,
    val ivCover: EventSimpleDraweeView,
    val tvTitle: android.widget.TextView,
    val tvClaim: EventTextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemPremiumFreeBookBinding {
            val root = inflater.inflate(R.layout.item_premium_free_book, parent, false)
            // Attaching only after inflating keeps root the row.
            if (attachToParent) parent?.addView(root)
            // tv_claim must resolve to an EventTextView and iv_cover to an EventSimpleDraweeView,
            // or the cast fails; a missing one throws from find.
            return ItemPremiumFreeBookBinding(
                root as LinearLayout,
                find(root, R.id.iv_cover),
                find(root, R.id.tv_title),
                find(root, R.id.tv_claim)
            )
        }

        /**
         * Searches descendants only, skipping view itself.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
