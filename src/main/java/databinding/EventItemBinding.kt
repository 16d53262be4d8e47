/*
 * Inflates the ticket item and binds its root and its tv_ticket view in one call; there is no
 * separate bind for a tree inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView

/** Binds R.layout.item_ticket_give_event: the event ticket of the ticket-giving strip. */
class EventItemBinding private constructor(private val rootView: View, val tvTicket: EventTextView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EventItemBinding {
            // The root is never cast, so any root type works; a non-null parent lends it
            // LayoutParams even when attachToParent is false, and a null parent with
            // attachToParent true adds nothing.
            val view = inflater.inflate(R.layout.item_ticket_give_event, parent, false)
            if (attachToParent) parent?.addView(view)
            return EventItemBinding(
                view,
                ViewBindings.findChildViewById(view, R.id.tv_ticket)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_ticket))
            )
        }
    }
}
