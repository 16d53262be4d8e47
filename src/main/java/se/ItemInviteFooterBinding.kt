/*
 * Binds item_invite_footer, whose only looked-up child is the title text, under a ConstraintLayout
 * root. Both inflate overloads funnel into bind. The one-argument form inflates with no parent, so
 * it never attaches.
 */
package se

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView

/** Binds R.layout.item_invite_footer: the footer banner under the invited friends. */
class ItemInviteFooterBinding private constructor(
    private val rootView: ConstraintLayout,
    val tvTitle: EventTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemInviteFooterBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemInviteFooterBinding {
            val root = inflater.inflate(R.layout.item_invite_footer, parent, false)
            // addView runs only when attachToParent is true and parent is not null.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root cast fails with a ClassCastException if the layout's top view is no longer a
         * ConstraintLayout.
         */
        @JvmStatic
        fun bind(view: View): ItemInviteFooterBinding = ItemInviteFooterBinding(
            view as ConstraintLayout,
            find(view, R.id.tv_title)
        )

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
