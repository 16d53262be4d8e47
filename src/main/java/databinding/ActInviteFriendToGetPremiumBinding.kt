/*
 * Turns the invite page's layout into typed fields: both inflate forms produce a root view and
 * hand it to bind, which checks the root's class and resolves the five children by id once, so
 * screens skip repeated lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventConstraintLayout
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.act_invite_friend_to_get_premium: the invite-for-Premium page (list, close, share, the event bar and the error stub). */
class ActInviteFriendToGetPremiumBinding private constructor(
    private val rootView: ConstraintLayout,
    val closeButton: ImageView,
    val recyclerView: RecyclerView,
    val eventLayout: EventConstraintLayout,
    val shareButton: CustomTextView,
    val emptyLayout: ViewStub
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActInviteFriendToGetPremiumBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActInviteFriendToGetPremiumBinding {
            // The parent is passed only so the root gets layout params from it; attaching is done
            // by hand afterward, and a null parent just skips the add.
            val root = inflater.inflate(R.layout.act_invite_friend_to_get_premium, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActInviteFriendToGetPremiumBinding = ActInviteFriendToGetPremiumBinding(
            view as ConstraintLayout,
            find(view, R.id.close_button),
            find(view, R.id.recycler_view),
            find(view, R.id.event_layout),
            find(view, R.id.share_button),
            find(view, R.id.empty_layout)
        )

        /**
         * Searches the root's descendants, not the root itself; a missing id throws with the
         * resource name, and a view of the wrong class fails with a ClassCastException where the
         * result meets its typed constructor parameter.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
