/*
 * Exposes the exit text of R.layout.back_guide. There is no inflate, so the caller supplies an
 * already inflated view to bind, which fails with NullPointerException when tv_exit is missing.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.back_guide: the one-time guide shown when leaving the check-in page. */
class BackGuideBinding private constructor(private val rootView: View, val tvExit: CustomTextView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The root itself is never checked for tv_exit, only its descendants.
         */
        @JvmStatic
        fun bind(view: View): BackGuideBinding = BackGuideBinding(
            view,
            ViewBindings.findChildViewById(view, R.id.tv_exit)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_exit))
        )
    }
}
