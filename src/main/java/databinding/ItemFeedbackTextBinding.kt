/*
 * Wraps the item_feedback_text row and its single tv_text view; inflate creates the row and bind
 * finds the text view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** Binds R.layout.item_feedback_text: the date header of the chat. */
class ItemFeedbackTextBinding private constructor(
    private val rootView: LinearLayout,
    val tvText: android.widget.TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemFeedbackTextBinding {
            // Parent only lends layout params here; the returned view stays the row root.
            val root = inflater.inflate(R.layout.item_feedback_text, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a LinearLayout throws ClassCastException, and a missing tv_text
         * throws NullPointerException.
         */
        @JvmStatic
        fun bind(root: View): ItemFeedbackTextBinding =
            ItemFeedbackTextBinding(
                root as LinearLayout,
                tvText = root.findViewById<android.widget.TextView>(R.id.tv_text)!!,
            )
    }
}
