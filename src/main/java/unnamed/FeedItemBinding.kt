package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.jalralin.libstyle.CustomTextView

/**
 * The views of R.layout.item_short_drama_trending, one drama of the trending grid: cover, title
 * and category (looked up by ShortDramaTrendingAdapter).
 */
class FeedItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivCover: EventSimpleDraweeView,
    @JvmField val tvCategory: CustomTextView,
    @JvmField val tvTitle: CustomTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
