/*
 * Builds the share prompt's binding in two stages: inflate creates the view tree and optionally
 * attaches it, then bind casts the root and looks up each named child, throwing on the first one
 * missing. The single-argument inflate is the detached case.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.dialog_invite_trial_share: the invite share prompt. */
class DialogInviteTrialShareBinding private constructor(
    val rootLayout: ConstraintLayout,
    val ivAnim: ImageView,
    val vCircle: View,
    val vIcon: ImageView,
    val tvShare: CustomTextView,
    val ivClose: ImageView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogInviteTrialShareBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogInviteTrialShareBinding {
            // Inflating with attachToRoot false still lets a non-null parent supply LayoutParams
            // for the root; adding it by hand afterwards keeps the returned view the layout root
            // rather than the parent.
            val root = inflater.inflate(R.layout.dialog_invite_trial_share, parent, false)
            // With attachToParent true and a null parent, nothing is added and no error is raised.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): DialogInviteTrialShareBinding = DialogInviteTrialShareBinding(
            view as ConstraintLayout,
            find(view, R.id.iv_anim),
            find(view, R.id.v_circle),
            find(view, R.id.v_icon),
            find(view, R.id.tv_share),
            find(view, R.id.iv_close)
        )

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
