/*
 * Holds the invite page's rewards row: the count status and reward texts, the reward list, a bar
 * view, the friends list with its name label, and the invite tip. inflate creates
 * R.layout.item_invite_premium_main and hands its root to bind. bind casts the root to
 * ConstraintLayout and fills each field through find in constructor order, so a layout change that
 * drops or renames a child fails at bind time rather than later.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.item_invite_premium_main: the rewards row of the invite-for-Premium page (progress, reward slots, invited friends). */
class PremiumMainBinding private constructor(
    private val rootView: ConstraintLayout,
    val tvCountStatus: CustomTextView,
    val tvRewardsDesc: CustomTextView,
    val tvRewardsHint: CustomTextView,
    val rvRewards: RecyclerView,
    val viewBar: View,
    val rvFriendsList: RecyclerView,
    val tlFriendsListName: EventTextView,
    val tvInviteFriendsTip: EventTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PremiumMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PremiumMainBinding {
            // Attach is false so bind gets the new root, not the parent. A null parent leaves the
            // view detached even when attachToParent is true.
            val root = inflater.inflate(R.layout.item_invite_premium_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A ClassCastException here means the layout's top element is not a ConstraintLayout. A
         * NullPointerException names the first absent child in the order below.
         */
        @JvmStatic
        fun bind(view: View): PremiumMainBinding = PremiumMainBinding(
            view as ConstraintLayout,
            find(view, R.id.tv_count_status),
            find(view, R.id.tv_rewards_desc),
            find(view, R.id.tv_rewards_hint),
            find(view, R.id.rv_rewards),
            find(view, R.id.view_bar),
            find(view, R.id.rv_friends_list),
            find(view, R.id.tl_friends_list_name),
            find(view, R.id.tv_invite_friends_tip)
        )

        /**
         * T is inferred from the parameter being filled. A null lookup throws with the id's
         * resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
