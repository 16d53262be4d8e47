/*
 * Binds the invite notice's cancel and confirm buttons under a ConstraintLayout root; inflate
 * builds and optionally attaches the tree and leaves the lookups to bind, which Java can call
 * statically through @JvmStatic.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.invite_friend_tips: the invite-friends notice of the Premium channel. */
class InviteFriendTipsBinding private constructor(
    private val rootView: ConstraintLayout,
    val btnCancel: CustomTextView,
    val btnConfirm: CustomTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InviteFriendTipsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InviteFriendTipsBinding {
            // attachToRoot false keeps the return value the layout root; the parent, when given,
            // only supplies its LayoutParams here.
            val root = inflater.inflate(R.layout.invite_friend_tips, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root cast runs before either lookup, so a root of another type throws
         * ClassCastException first; btn_cancel is then checked before btn_confirm.
         */
        @JvmStatic
        fun bind(view: View): InviteFriendTipsBinding = InviteFriendTipsBinding(
            view as ConstraintLayout,
            find(view, R.id.btn_cancel),
            find(view, R.id.btn_confirm)
        )

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
