package unnamed

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.CustomTextView

/**
 * The views of R.layout.dialog_change_preference that the preference dialog uses: the action and
 * romance choices with their check marks, and the close button.
 */
class TicketGuideItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivActionCheck: ImageView,
    @JvmField val ivClose: ImageView,
    @JvmField val ivRomanceCheck: ImageView,
    @JvmField val tvAction: CustomTextView,
    @JvmField val tvRomance: CustomTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
