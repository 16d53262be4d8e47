/*
 * Gives the returning-user Discover screen typed access to its app bar, rule and status images,
 * claim and recharge counters, two category lists with their more controls, the book list and an
 * error stub. inflate creates the layout and passes the root to bind. bind casts it to
 * CoordinatorLayout and finds each child in constructor order, throwing with the first absent id's
 * name. Every property is @JvmField, so Java callers read them as public fields rather than
 * through getters.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.RecyclerViewInViewPager2
import com.google.android.material.appbar.AppBarLayout

/** Binds R.layout.regress: The returning-user Discover page. */
class RegressBinding private constructor(
    private val rootView: CoordinatorLayout,
    @JvmField val appBar: AppBarLayout,
    @JvmField val ivRule: ImageView,
    @JvmField val ivStatus: ImageView,
    @JvmField val guideView: View,
    @JvmField val animView: View,
    @JvmField val tvClaimCount: TextView,
    @JvmField val tvClaim: TextView,
    @JvmField val tvRechargeCount: TextView,
    @JvmField val tvRechargeFirst: TextView,
    @JvmField val tvRecharge: TextView,
    @JvmField val tvMore: TextView,
    @JvmField val ivArrow: ImageView,
    @JvmField val rvCategory: RecyclerViewInViewPager2,
    @JvmField val rvCategoryHide: RecyclerViewInViewPager2,
    @JvmField val tvMoreHide: TextView,
    @JvmField val ivArrowHide: ImageView,
    @JvmField val rvBooks: RecyclerView,
    @JvmField val vsError: ViewStub,
) : ViewBinding {

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RegressBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RegressBinding {
            // Attach is false so bind receives the inflated root. It is attached by hand
            // afterwards, and only when parent is non-null.
            val root = inflater.inflate(R.layout.regress, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * vs_error is looked up as a ViewStub. An inflated ViewStub removes itself from the tree,
         * so bind must run on a fresh layout, before anything inflates the stub, or the lookup
         * fails.
         */
        @JvmStatic
        fun bind(view: View): RegressBinding = RegressBinding(
            view as CoordinatorLayout,
            find(view, R.id.app_bar),
            find(view, R.id.iv_rule),
            find(view, R.id.iv_status),
            find(view, R.id.guide_view),
            find(view, R.id.anim_view),
            find(view, R.id.tv_claim_count),
            find(view, R.id.tv_claim),
            find(view, R.id.tv_recharge_count),
            find(view, R.id.tv_recharge_first),
            find(view, R.id.tv_recharge),
            find(view, R.id.tv_more),
            find(view, R.id.iv_arrow),
            find(view, R.id.rv_category),
            find(view, R.id.rv_category_hide),
            find(view, R.id.tv_more_hide),
            find(view, R.id.iv_arrow_hide),
            find(view, R.id.rv_books),
            find(view, R.id.vs_error),
        )

        /**
         * T comes from the parameter being filled. A null lookup throws with the id's resource
         * name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
