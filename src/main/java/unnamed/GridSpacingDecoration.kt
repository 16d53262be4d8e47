package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid: 12dp at the outer edges, 8dp between columns (each column gives its share),
 * 12dp under every row.
 */
class GridSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        val edge = ViewUtils.dpToPx(view, 12f)
        val gap = ViewUtils.dpToPx(view, 8f)
        // Every item gets the same width: the outer edge and the gaps are shared out by column.
        val total = edge * 2 + gap * (spanCount - 1)
        val share = total / spanCount
        outRect.left = edge + column * gap - column * share
        outRect.right = share - outRect.left
        outRect.bottom = ViewUtils.dpToPx(view, 12f)
    }
}
