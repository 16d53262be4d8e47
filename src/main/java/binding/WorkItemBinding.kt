package binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView

/** The views of one work on a user's home page (layout item_personal_work): cover and title. */
class WorkItemBinding(
    private val rootView: LinearLayout,
    val cover: SimpleDraweeView,
    val tvTitle: CustomTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
