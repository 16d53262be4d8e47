package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.jalralin.libstyle.CustomTextView

/** The views of R.layout.book_item (a recommended book of the check-in page). */
class BookItemBinding(
    private val rootView: ConstraintLayout,
    val ivCover: EventSimpleDraweeView,
    val tvCategory: CustomTextView,
    val tvName: CustomTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
