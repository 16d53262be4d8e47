/*
 * Binds the portrait pay option's layout to typed fields. inflate creates the view and passes it
 * to bind. bind looks up seven children through the shared find helper, which throws on the first
 * one that is absent, and then casts the root to ConstraintLayout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView

/**
 * The views of R.layout.item_short_drama_pay_option, one way to unlock an episode in the portrait pay sheet.
 */
class ItemShortDramaPayOptionBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val background: View,
    @JvmField val discountTag: TextView,
    @JvmField val divider: View,
    @JvmField val icon: ImageView,
    @JvmField val label: TextView,
    @JvmField val oldPrice: TextView,
    @JvmField val price: EventTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemShortDramaPayOptionBinding {
            val root = inflater.inflate(R.layout.item_short_drama_pay_option, parent, false)
            // With a null parent the option is not attached, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks the views up in order; the first one missing is named in the exception. */
        @JvmStatic
        fun bind(rootView: View): ItemShortDramaPayOptionBinding {
            // The order of these lookups decides which id the exception names when several are
            // missing: v_bg comes first and tv_price last.
            val background = find<View>(rootView, R.id.v_bg)
            val discountTag = find<TextView>(rootView, R.id.tv_discount_tag)
            val divider = find<View>(rootView, R.id.v_divider)
            val icon = find<ImageView>(rootView, R.id.iv_icon)
            val label = find<TextView>(rootView, R.id.tv_label)
            val oldPrice = find<TextView>(rootView, R.id.tv_old_price)
            val price = find<EventTextView>(rootView, R.id.tv_price)
            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return ItemShortDramaPayOptionBinding(rootView as ConstraintLayout, background, discountTag, divider, icon, label, oldPrice, price)
        }

        /**
         * findChildViewById gives null when no view under rootView has the id, and the elvis turns
         * that into a NullPointerException carrying the id's resource name, such as one ending in
         * id/tv_label.
         */
        private fun <V : View> find(rootView: View, id: Int): V =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
