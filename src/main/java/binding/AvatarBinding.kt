/*
 * Holds the avatar module's views (a container, its title, three avatar images and an activate
 * text), all resolved from the inflated layout in one pass. Callers get an instance only through
 * inflate, which returns the binding whether or not it was added to parent.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView
import com.facebook.drawee.view.SimpleDraweeView

/** Binds R.layout.item_premium_channel_avatar: the Premium channel avatar (profile) module */
class AvatarBinding private constructor(
    private val rootView: LinearLayout,
    val clAvatar: ConstraintLayout,
    val tvAvatarTitle: EventTextView,
    val ivAvatarFirst: SimpleDraweeView,
    val ivAvatarSecond: SimpleDraweeView,
    val ivAvatarThird: SimpleDraweeView,
    val tvActivate: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AvatarBinding {
            val root = inflater.inflate(R.layout.item_premium_channel_avatar, parent, false)
            // If attachToParent is true but parent is null, the view is left unattached and no
            // error is raised.
            if (attachToParent) parent?.addView(root)
            // Arguments follow the constructor's order. Each find takes its view type from the
            // slot it fills, so a layout view of another class fails here with a
            // ClassCastException.
            return AvatarBinding(
                root as LinearLayout,
                find(root, R.id.cl_avatar),
                find(root, R.id.tv_avatar_title),
                find(root, R.id.iv_avatar_first),
                find(root, R.id.iv_avatar_second),
                find(root, R.id.iv_avatar_third),
                find(root, R.id.tv_activate)
            )
        }

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
