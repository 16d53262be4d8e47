/*
 * Wraps the item_feedback_tips row and its tv_tips text; inflate builds the row and passes it to
 * bind for the lookup.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** Binds R.layout.item_feedback_tips: the tip of an empty chat. */
class ItemFeedbackTipsBinding private constructor(
    private val rootView: LinearLayout,
    val tvTips: android.widget.TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemFeedbackTipsBinding {
            val root = inflater.inflate(R.layout.item_feedback_tips, parent, false)
            // With attachToParent true but a null parent, nothing is added and no error is raised.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The !! after findViewById makes a layout without tv_tips fail here rather than on first
         * use.
         */
        @JvmStatic
        fun bind(root: View): ItemFeedbackTipsBinding =
            ItemFeedbackTipsBinding(
                root as LinearLayout,
                tvTips = root.findViewById<android.widget.TextView>(R.id.tv_tips)!!,
            )
    }
}
