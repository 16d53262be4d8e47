/*
 * Binds the invited-gift layout's ConstraintLayout root and its list, receive button and error
 * stub as typed fields, each found once by id inside bind, the step every inflate form ends in.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.act_new_user_invited_gift: the invited user's gift page: list, receive button, error stub. */
class ActNewUserInvitedGiftBinding private constructor(
    private val rootView: ConstraintLayout,
    val rvContainer: RecyclerView,
    val btnReceive: TextView,
    val vsError: ViewStub
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActNewUserInvitedGiftBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActNewUserInvitedGiftBinding {
            val root = inflater.inflate(R.layout.act_new_user_invited_gift, parent, false)
            // Adding here rather than inflating with attach true keeps the returned view the root
            // itself, which bind casts to ConstraintLayout.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * vsError is held as the ViewStub, so whatever it inflates later is not part of this
         * binding.
         */
        @JvmStatic
        fun bind(view: View): ActNewUserInvitedGiftBinding = ActNewUserInvitedGiftBinding(
            view as ConstraintLayout,
            find(view, R.id.rv_container),
            find(view, R.id.btn_receive),
            find(view, R.id.vs_error)
        )

        /**
         * Throws NullPointerException with the resource name when the id is absent under the root.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
