/*
 * Holds the item_feedback_email row and its ll_email container; inflate creates the tree and bind
 * fetches the one child.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** Binds R.layout.item_feedback_email: the prompt to leave a contact email. */
class ItemFeedbackEmailBinding private constructor(
    private val rootView: LinearLayout,
    val llEmail: android.widget.LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemFeedbackEmailBinding {
            // Detached inflation keeps the returned view the row root, not parent.
            val root = inflater.inflate(R.layout.item_feedback_email, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Uses findViewById, which also tests root itself, and the !! turns a missing ll_email
         * into a NullPointerException without the resource name.
         */
        @JvmStatic
        fun bind(root: View): ItemFeedbackEmailBinding =
            ItemFeedbackEmailBinding(
                root as LinearLayout,
                llEmail = root.findViewById<android.widget.LinearLayout>(R.id.ll_email)!!,
            )
    }
}
