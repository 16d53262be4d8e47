/*
 * Binds the invite success layout, whose four portrait views are separate fields rather than a
 * list. inflate creates and optionally attaches the tree, and bind casts the root to
 * ConstraintLayout and finds each child, stopping at the first absent id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.invite_friend_success: the invited friends who activated Premium (up to four portraits and the count). */
class InviteFriendSuccessBinding private constructor(
    private val rootView: ConstraintLayout,
    val btnCancel: CustomTextView,
    val btnConfirm: CustomTextView,
    val portraitOne: SimpleDraweeView,
    val portraitTwo: SimpleDraweeView,
    val portraitThree: SimpleDraweeView,
    val portraitFour: SimpleDraweeView,
    val countText: CustomTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InviteFriendSuccessBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InviteFriendSuccessBinding {
            // Passing parent with attachToRoot false gives the root the parent's LayoutParams but
            // returns the root, not the parent.
            val root = inflater.inflate(R.layout.invite_friend_success, parent, false)
            // A null parent with attachToParent true is ignored rather than failing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): InviteFriendSuccessBinding = InviteFriendSuccessBinding(
            view as ConstraintLayout,
            find(view, R.id.btn_cancel),
            find(view, R.id.btn_confirm),
            find(view, R.id.portrait_one),
            find(view, R.id.portrait_two),
            find(view, R.id.portrait_three),
            find(view, R.id.portrait_four),
            find(view, R.id.count_text)
        )

        /**
         * A missing child throws NullPointerException with its resource name; a child of the wrong
         * class throws ClassCastException where it is passed to the constructor.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
