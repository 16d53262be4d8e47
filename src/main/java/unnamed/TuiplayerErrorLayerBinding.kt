/*
 * Keeps the error layer's refresh button and error text as fields beside its private root layout.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.CustomTextView

/**
 * The views of R.layout.tuiplayer_error_layer, looked up by TUIErrorLayer.createView.
 */
class TuiplayerErrorLayerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val btnRefresh: CustomTextView,
    @JvmField val tvError: CustomTextView,
) : ViewBinding {
    /**
     * Hands back the constructor's root, typed as ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
