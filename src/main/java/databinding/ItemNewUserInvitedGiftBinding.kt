/*
 * Wraps an inflated item_new_user_invited_gift view, exposing its card image and two texts; only
 * bind is offered, and it takes a root that is already inflated.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.item_new_user_invited_gift: one card of the received gift (art, text, tip). */
class ItemNewUserInvitedGiftBinding private constructor(
    private val rootView: LinearLayout,
    val ivCard: ImageView,
    val tvCardText: TextView,
    val tvCardTip: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Root must be a LinearLayout, or the cast throws ClassCastException before any child
         * lookup.
         */
        @JvmStatic
        fun bind(view: View): ItemNewUserInvitedGiftBinding = ItemNewUserInvitedGiftBinding(
            view as LinearLayout,
            find(view, R.id.iv_card),
            find(view, R.id.tv_card_text),
            find(view, R.id.tv_card_tip)
        )

        /**
         * Skips view itself and reports a missing id by resource name in the NullPointerException.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
