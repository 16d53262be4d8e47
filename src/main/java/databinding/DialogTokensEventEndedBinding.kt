/*
 * Inflates the event-ended summary detached from any parent and binds its root and children in
 * that same call, with no separate bind. A missing child id stops construction with a
 * NullPointerException naming it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.dialog_tokens_event_ended: the tokens event's closing summary (coins, diamonds, the extra diamonds, close). */
class DialogTokensEventEndedBinding private constructor(
    private val rootView: ConstraintLayout,
    val coinText: TextView,
    val diamondGroup: Group,
    val diamondText: TextView,
    val additionalText: TextView,
    val closeButton: ImageView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogTokensEventEndedBinding {
            // A null parent means the root's XML layout parameters are not applied until the view
            // is added to some container.
            val root = inflater.inflate(R.layout.dialog_tokens_event_ended, null, false)
            // diamond_group is a ConstraintLayout Group, so setting its visibility sets that of
            // every view it references at once.
            return DialogTokensEventEndedBinding(
                root as ConstraintLayout,
                find(root, R.id.coin_text),
                find(root, R.id.diamond_group),
                find(root, R.id.diamond_text),
                find(root, R.id.additional_text),
                find(root, R.id.close_button)
            )
        }

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
