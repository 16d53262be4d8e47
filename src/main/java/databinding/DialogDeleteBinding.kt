/*
 * Wraps an already inflated view and finds its tv_get child; the caller inflates the layout
 * itself, and the root may be any View type because it is never cast.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.dialog_delete: the confirmation before leaving the ticket-giving page. */
class DialogDeleteBinding private constructor(private val rootView: View, val tvGet: CustomTextView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * A missing tv_get throws NullPointerException carrying its resource name.
         */
        @JvmStatic
        fun bind(view: View): DialogDeleteBinding = DialogDeleteBinding(
            view,
            ViewBindings.findChildViewById(view, R.id.tv_get)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_get))
        )
    }
}
