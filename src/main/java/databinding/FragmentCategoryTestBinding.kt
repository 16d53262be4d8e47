/*
 * Gathers the whole category test page into one binding: inflate creates and optionally attaches
 * the tree, bind looks up every view in constructor order and fails on the first missing id, and
 * tipView is read live from the tree on each access rather than stored. Besides plain views it
 * holds radio groups with their buttons, a refresh layout around the list, an animation view and
 * two ViewStubs; the stubs themselves are bound, not the views they inflate into.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.elnonix.manga.R
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Binds R.layout.fragment_category_test: the test category page (search bar, two genre rows and tags, the filter bar and panel, the comics grid in its refresh layout, the reading-time entry, the error and reward-tip stubs). */
class FragmentCategoryTestBinding private constructor(
    private val rootView: FrameLayout,
    val ivSearch: ImageView,
    val tvSearch: TextView,
    val appbar: AppBarLayout,
    val hsvCategory: HorizontalScrollView,
    val rvCategoryFirst: RecyclerView,
    val rvCategorySecond: RecyclerView,
    val vDivider: View,
    val rvTags: RecyclerView,
    val clFilter: ConstraintLayout,
    val ivFilterArrow: ImageView,
    val tvNew: TextView,
    val cbFreeAd: CheckBox,
    val clFilterPanel: LinearLayout,
    val tvOrder: TextView,
    val rgSort: RadioGroup,
    val tvHot: RadioButton,
    val tvReviewPage: RadioButton,
    val tvNewComics: RadioButton,
    val tvLatest: RadioButton,
    val tvWeitdu: TextView,
    val rgStatus: RadioGroup,
    val tvAll: RadioButton,
    val tvWeek: RadioButton,
    val tvCompleted: RadioButton,
    val tvCart: TextView,
    val rgUnlockMethod: RadioGroup,
    val tvNewNoVip: RadioButton,
    val tvPay: RadioButton,
    val tvFree: RadioButton,
    val tvDaily: TextView,
    val rgWorkType: RadioGroup,
    val refreshLayout: SmartRefreshLayout,
    val rvContainer: RecyclerView,
    val stubNoConnect: ViewStub,
    val clOnlineTime: ConstraintLayout,
    val progressOnlineTime: ProgressBar,
    val lavOnlineTime: LottieAnimationView,
    val vOnlineTimeTip: View,
    val stubOnlineReward: ViewStub
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** The reward tip once its stub has been inflated (its inflated id), else null. */
    val tipView: View? get() = rootView.findViewById(R.id.tip_view)

    companion object {
        // There is no single-argument inflate here; callers always pass a parent, or null,
        // together with the flag.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCategoryTestBinding {
            // attachToRoot false keeps the returned view the FrameLayout root; a non-null parent
            // still gives it LayoutParams.
            val root = inflater.inflate(R.layout.fragment_category_test, parent, false)
            // With attachToParent true, a null parent is skipped without error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        // Arguments are evaluated left to right, so the root cast runs first and the children are
        // then looked up in the order listed, with the first absent id reported. Each ViewStub
        // must still be in the tree: an inflated stub removes itself, so binding after inflating
        // one fails on its id unless the inflated view carries that id.
        @JvmStatic
        fun bind(view: View): FragmentCategoryTestBinding = FragmentCategoryTestBinding(
            view as FrameLayout,
            find(view, R.id.iv_search),
            find(view, R.id.tv_search),
            find(view, R.id.appbar),
            find(view, R.id.hsv_category),
            find(view, R.id.rv_category_first),
            find(view, R.id.rv_category_second),
            find(view, R.id.v_divider),
            find(view, R.id.rv_tags),
            find(view, R.id.cl_filter),
            find(view, R.id.iv_filter_arrow),
            find(view, R.id.tv_new),
            find(view, R.id.cb_free_ad),
            find(view, R.id.cl_filter_panel),
            find(view, R.id.tv_order),
            find(view, R.id.rg_sort),
            find(view, R.id.tv_hot),
            find(view, R.id.tv_review_page),
            find(view, R.id.tv_new_comics),
            find(view, R.id.tv_latest),
            find(view, R.id.tv_weitdu),
            find(view, R.id.rg_status),
            find(view, R.id.tv_all),
            find(view, R.id.tv_week),
            find(view, R.id.tv_completed),
            find(view, R.id.tv_cart),
            find(view, R.id.rg_unlock_method),
            find(view, R.id.tv_new_no_vip),
            find(view, R.id.tv_pay),
            find(view, R.id.tv_free),
            find(view, R.id.tv_daily),
            find(view, R.id.rg_work_type),
            find(view, R.id.refresh_layout),
            find(view, R.id.rv_container),
            find(view, R.id.stub_no_connect),
            find(view, R.id.cl_online_time),
            find(view, R.id.progress_online_time),
            find(view, R.id.lav_online_time),
            find(view, R.id.v_online_time_tip),
            find(view, R.id.stub_online_reward)
        )

        // findChildViewById skips the root itself and searches its descendants; T follows the
        // parameter each call fills, so a view of another class throws ClassCastException instead
        // of NullPointerException.
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
