package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.util.DensityUtil

/**
 * Spacing of a horizontal list, in dp: edge before the first item and after the last, space
 * between items, top above every item.
 */
class HorizontalSpacingDecoration(
    private val top: Float,
    private val space: Float,
    private val edge: Float,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val context = view.context
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.top = DensityUtil.dp2px(context, top)
        outRect.left = DensityUtil.dp2px(context, if (position == 0) edge else space / 2)
        outRect.right = DensityUtil.dp2px(context, if (position == last) edge else space / 2)
    }
}
