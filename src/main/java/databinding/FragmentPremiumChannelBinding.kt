/*
 * Inflates the channel page and binds its list, invite tips box, close icon and error stub in the
 * same call; with no standalone bind, a tree inflated elsewhere cannot be wrapped.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.fragment_premium_channel: the Premium channel A/B page (list, invite tips, error stub). */
class FragmentPremiumChannelBinding private constructor(
    private val rootView: FrameLayout,
    val rvContainer: RecyclerView,
    val clInviteTips: ConstraintLayout,
    val ivCloseTips: ImageView,
    val vsError: ViewStub
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPremiumChannelBinding {
            // attachToRoot false returns the FrameLayout root itself; a non-null parent still
            // lends it LayoutParams, and attaching is left to the next line, which skips a null
            // parent.
            val root = inflater.inflate(R.layout.fragment_premium_channel, parent, false)
            if (attachToParent) parent?.addView(root)
            // vs_error is looked up as a ViewStub, so this must run before that stub is inflated,
            // or its id is gone from the tree.
            return FragmentPremiumChannelBinding(
                root as FrameLayout,
                find(root, R.id.rv_container),
                find(root, R.id.cl_invite_tips),
                find(root, R.id.iv_close_tips),
                find(root, R.id.vs_error)
            )
        }

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
