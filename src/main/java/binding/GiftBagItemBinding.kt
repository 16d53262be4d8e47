/*
 * Wraps one gift bag cell: its image, name and state text. inflate inflates the cell against
 * parent, adds it only when attachToParent is true and a parent exists, then looks up the three
 * children.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

/** Binds R.layout.item_premium_channel_gift_bag: one gift bag of the Premium channel */
class GiftBagItemBinding private constructor(
    private val rootView: LinearLayout,
    val ivGift: EventSimpleDraweeView,
    val tvGiftName: TextView,
    val tvGiftState: TextView
) : ViewBinding {

    /**
     * The root is typed as LinearLayout, the class the inflated root is cast to.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GiftBagItemBinding {
            val root = inflater.inflate(R.layout.item_premium_channel_gift_bag, parent, false)
            if (attachToParent) parent?.addView(root)
            return GiftBagItemBinding(
                root as LinearLayout,
                find(root, R.id.iv_gift),
                find(root, R.id.tv_gift_name),
                find(root, R.id.tv_gift_state)
            )
        }

        /**
         * A missing id throws a NullPointerException naming the resource, so a changed layout
         * fails at once in inflate.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
