/*
 * Wraps the free-book info dialog's root LinearLayout and its single button. inflate is the only
 * entry point: it inflates the layout with no parent and builds the binding directly, with no
 * separate bind step.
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

/** Binds R.layout.shadow_dialog_premium_info_1: the free-book page's info dialog and its button. */
class ShadowDialogPremiumInfo1Binding private constructor(
    private val rootView: LinearLayout,
    val tvBtn: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ShadowDialogPremiumInfo1Binding {
            // The exception text names tv_btn as a literal, not through getResourceName, so it
            // shows only the bare entry name.
            val root = inflater.inflate(R.layout.shadow_dialog_premium_info_1, null, false)
            return ShadowDialogPremiumInfo1Binding(
                root as LinearLayout,
                ViewBindings.findChildViewById(root, R.id.tv_btn)
                    ?: throw NullPointerException("Missing required view with ID: tv_btn")
            )
        }
    }
}
