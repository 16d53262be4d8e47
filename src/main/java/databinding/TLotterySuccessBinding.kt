/*
 * Holds the prize dialog's views: the light and reward images, two Lottie animations for points
 * and tokens, and the reward, balance and confirm texts. inflate takes a parent that may be null
 * and forwards the root to bind; there is no single-argument overload. bind casts the root to
 * FrameLayout and fills each field through find in constructor order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.elnonix.manga.R

/** Binds R.layout.t_lottery_success: the A/B lucky wheel's prize (TLotterySuccessDialog). */
class TLotterySuccessBinding private constructor(
    private val rootView: FrameLayout,
    val ivLight: ImageView,
    val ivReward: ImageView,
    val lavPoints: LottieAnimationView,
    val lavTokens: LottieAnimationView,
    val tvReward: TextView,
    val tvBalance: TextView,
    val tvConfirm: TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TLotterySuccessBinding {
            // Attach is false so bind sees the layout's own root. When attachToParent is true, the
            // root is then added to parent only if parent is non-null.
            val root = inflater.inflate(R.layout.t_lottery_success, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): TLotterySuccessBinding = TLotterySuccessBinding(
            view as FrameLayout,
            find(view, R.id.iv_light),
            find(view, R.id.iv_reward),
            find(view, R.id.lav_points),
            find(view, R.id.lav_tokens),
            find(view, R.id.tv_reward),
            find(view, R.id.tv_balance),
            find(view, R.id.tv_confirm)
        )

        /**
         * The generic type follows the parameter being filled, so the same helper serves both the
         * image views and the Lottie views. A null result throws with the id's resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
