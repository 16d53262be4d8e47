package unnamed

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.CustomTextView

/**
 * The views of dialog_ticket_detail that TicketDetailDialog binds (the title is only checked for).
 * The last argument is the old binding constructor's default mask and changes nothing.
 */
class DialogTicketDetailBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivClose: ImageView,
    @JvmField val rvContainer: RecyclerView,
    @JvmField val tvConfirm: CustomTextView,
    @JvmField val tvMore: CustomTextView,
    @JvmField val tvTips: CustomTextView,
    @Suppress("UNUSED_PARAMETER") mask: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
