/*
 * Wraps one ticket cell's root, text and image. inflate is the only entry point and builds the
 * binding inline: after the optional attach it resolves both children with need, so an absent id
 * throws before any binding exists.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.item_ticket_give: a ticket of the ticket-giving strip. */
class TicketItemBinding private constructor(
    private val rootView: View,
    val tvTicket: CustomTextView,
    val ivTicket: ImageView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TicketItemBinding {
            val view = inflater.inflate(R.layout.item_ticket_give, parent, false)
            if (attachToParent) parent?.addView(view)
            // The root is kept as a plain View, so no cast happens whatever the layout's top
            // element is.
            return TicketItemBinding(view, view.need(R.id.tv_ticket), view.need(R.id.iv_ticket))
        }

        /**
         * Searches below the receiver and throws with the id's resource name when nothing matches.
         */
        private fun <T : View> View.need(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
