/*
 * Turns the inflated sign-in hint tree into a binding of its content, cancel and confirm texts,
 * which Java callers read as plain fields through @JvmField. inflate only creates and optionally
 * attaches the tree; every lookup is left to bind, which also accepts a view inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.dialog_text_layout: The returning-user page's sign-in hint. */
class DialogRegressHintBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvContent: TextView,
    @JvmField val tvCancel: TextView,
    @JvmField val tvConfirm: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogRegressHintBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogRegressHintBinding {
            val root = inflater.inflate(R.layout.dialog_text_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout or the cast throws ClassCastException; the children are
         * then found in argument order, so the first missing id is the one reported.
         */
        @JvmStatic
        fun bind(view: View): DialogRegressHintBinding = DialogRegressHintBinding(
            view as LinearLayout,
            find(view, R.id.tv_content),
            find(view, R.id.tv_cancel),
            find(view, R.id.tv_confirm),
        )

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
