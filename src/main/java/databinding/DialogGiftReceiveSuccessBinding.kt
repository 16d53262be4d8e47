/*
 * Inflates the gift layout without a parent and collects its pager, indicator row and confirm
 * button in one step; there is no bind, so this binding is only ever built through inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.elnonix.manga.R

/** Binds R.layout.dialog_gift_receive_success: the new user's received gift (its cards' pager, the dots, confirm). */
class DialogGiftReceiveSuccessBinding private constructor(
    private val rootView: ConstraintLayout,
    val vpGift: ViewPager2,
    val llIndicator: LinearLayout,
    val btnConfirm: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogGiftReceiveSuccessBinding {
            // With a null parent the root's layout_ attributes in the XML are not turned into
            // LayoutParams, so the container that later receives the root decides its size.
            val root = inflater.inflate(R.layout.dialog_gift_receive_success, null, false)
            return DialogGiftReceiveSuccessBinding(
                root as ConstraintLayout,
                find(root, R.id.vp_gift),
                find(root, R.id.ll_indicator),
                find(root, R.id.btn_confirm)
            )
        }

        /**
         * T follows the constructor parameter each call fills; a missing id throws
         * NullPointerException with its resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
