/*
 * Wraps the item_regress_gift_header row, where the root doubles as the header container and holds
 * one header image. inflate funnels into bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.item_regress_gift_header: The gift page's header row. */
class ItemRegressGiftHeaderBinding private constructor(
    private val rootView: ConstraintLayout,
    val clHeader: ConstraintLayout,
    val ivHeader: ImageView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Passes a null parent and false, giving a detached header.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemRegressGiftHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRegressGiftHeaderBinding {
            val root = inflater.inflate(R.layout.item_regress_gift_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * clHeader is the root itself rather than a lookup, because find skips the view it starts
         * from and could never return the root; only iv_header is searched.
         */
        @JvmStatic
        fun bind(view: View): ItemRegressGiftHeaderBinding = ItemRegressGiftHeaderBinding(
            view as ConstraintLayout,
            view,
            find(view, R.id.iv_header)
        )

        /**
         * A missing iv_header throws NullPointerException naming its resource.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
