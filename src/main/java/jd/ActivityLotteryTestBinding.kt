/*
 * View binding for the lottery test layout. inflate creates the layout, and bind looks up each
 * required child by ID and throws as soon as one is missing. The root must be a FrameLayout, and
 * the fields hold the found views with the types the layout declares.
 */
package jd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.elnonix.manga.R
import com.elnonix.manga.view.LotteryBgView2
import com.elnonix.manga.view.LotteryView2

/** Binds R.layout.activity_lottery_test: the A/B lucky wheel (TLotteryAct). */
class ActivityLotteryTestBinding private constructor(
    private val rootView: FrameLayout,
    val ivBack: ImageView,
    val layout: FrameLayout,
    val lottie: LottieAnimationView,
    val layout1: LinearLayout,
    val tvTokens: TextView,
    val lotteryBg: LotteryBgView2,
    val lotteryView: LotteryView2,
    val layout2: FrameLayout,
    val progressBar: ProgressBar,
    val viewHint: TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLotteryTestBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLotteryTestBinding {
            // The layout is always inflated unattached, so it returns the layout's own root and
            // never the parent, and it is added by hand at most once.
            val root = inflater.inflate(R.layout.activity_lottery_test, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Casting the root to FrameLayout throws ClassCastException for a root of another type.
         * Each ID is searched among the root's descendants.
         */
        @JvmStatic
        fun bind(view: View): ActivityLotteryTestBinding = ActivityLotteryTestBinding(
            view as FrameLayout,
            find(view, R.id.iv_back),
            find(view, R.id.layout),
            find(view, R.id.lottie),
            find(view, R.id.layout1),
            find(view, R.id.tv_tokens),
            find(view, R.id.lottery_bg),
            find(view, R.id.lottery_view),
            find(view, R.id.layout2),
            find(view, R.id.progress_bar),
            find(view, R.id.view_hint)
        )

        /**
         * A missing view throws with the resource name of its ID, so a layout mismatch fails at
         * bind time instead of as a later null.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
