/*
 * Wraps the item_regress_gift_title row, which exposes no child views, only its ConstraintLayout
 * root; inflate hands the new row to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.item_regress_gift_title: The title row above the gift page's bottom list. */
class ItemRegressGiftTitleBinding private constructor(
    private val rootView: ConstraintLayout,

) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Detached: null parent and no attach.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemRegressGiftTitleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRegressGiftTitleBinding {
            val root = inflater.inflate(R.layout.item_regress_gift_title, parent, false)
            // With a null parent this line does nothing even when attaching was asked for.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Performs no child lookups, so bind fails only when the root is not a ConstraintLayout,
         * which throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ItemRegressGiftTitleBinding = ItemRegressGiftTitleBinding(
            view as ConstraintLayout
        )

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
