/*
 * Binds item_invite_user, one invited-friend row: the ConstraintLayout root with the avatar, the
 * count and its title, the user name, the time and a divider view. A binding is created only
 * through inflate or bind in the companion. bind resolves all six ids and hands them to the
 * private constructor in that order.
 */
package se

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.item_invite_user: one invited friend (avatar, name, date, days earned). */
class ItemInviteUserBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivAvatar: SimpleDraweeView,
    val tvInviteCount: CustomTextView,
    val tvInviteCountTitle: CustomTextView,
    val tvUserName: CustomTextView,
    val tvTime: CustomTextView,
    val vDiv: View
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemInviteUserBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemInviteUserBinding {
            // parent only supplies layout parameters here.
            val root = inflater.inflate(R.layout.item_invite_user, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemInviteUserBinding = ItemInviteUserBinding(
            view as ConstraintLayout,
            find(view, R.id.iv_avatar),
            find(view, R.id.tv_invite_count),
            find(view, R.id.tv_invite_count_title),
            find(view, R.id.tv_user_name),
            find(view, R.id.tv_time),
            find(view, R.id.v_div)
        )

        /**
         * Each id is looked up only under the given root. The first missing one throws
         * NullPointerException carrying its resource name, so no binding is built.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
