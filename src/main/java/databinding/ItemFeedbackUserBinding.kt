/*
 * Holds the item_feedback_user row, with the same ids as ItemFeedbackSystemBinding plus an
 * iv_status image, seven views in all. inflate creates the row and bind resolves each child by id
 * on it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** Binds R.layout.item_feedback_user: a message of the user, with its not-sent marker. */
class ItemFeedbackUserBinding private constructor(
    private val rootView: LinearLayout,
    val ivIcon: com.facebook.drawee.view.SimpleDraweeView,

    val ivStatus: android.widget.ImageView,

    val tvContent: android.widget.TextView,

    val ivPic: com.facebook.drawee.view.SimpleDraweeView,

    val llLink: android.widget.LinearLayout,

    val tvLink: android.widget.TextView,

    val vLine: android.view.View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemFeedbackUserBinding {
            // Inflating with attach false yields the row root for bind, while parent still decides
            // how the root's layout params are read.
            val root = inflater.inflate(R.layout.item_feedback_user, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Lookups run in declaration order with !!, so if iv_status is absent the icon has already
         * been found and the bare NullPointerException stops the lookups before tv_content.
         */
        @JvmStatic
        fun bind(root: View): ItemFeedbackUserBinding =
            ItemFeedbackUserBinding(
                root as LinearLayout,
                ivIcon = root.findViewById<com.facebook.drawee.view.SimpleDraweeView>(R.id.iv_icon)!!,
                ivStatus = root.findViewById<android.widget.ImageView>(R.id.iv_status)!!,
                tvContent = root.findViewById<android.widget.TextView>(R.id.tv_content)!!,
                ivPic = root.findViewById<com.facebook.drawee.view.SimpleDraweeView>(R.id.iv_pic)!!,
                llLink = root.findViewById<android.widget.LinearLayout>(R.id.ll_link)!!,
                tvLink = root.findViewById<android.widget.TextView>(R.id.tv_link)!!,
                vLine = root.findViewById<android.view.View>(R.id.v_line)!!,
            )
    }
}
