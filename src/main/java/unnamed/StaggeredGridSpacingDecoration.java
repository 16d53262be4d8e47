/*
 * Item decoration for a staggered grid that treats span 0 as the left column and every other span
 * as the right. Each item gets 12dp on its outer side and 4dp on its inner side.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import java.util.Objects;

public final class StaggeredGridSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Objects.requireNonNull(rect);
        Objects.requireNonNull(state);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views laid out by any other layout manager get no offsets.
        if (!(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;
        // Full-span items keep zero horizontal offsets.
        if (slp.isFullSpan()) {
            return;
        }
        int spanIndex = slp.getSpanIndex();
        // Spacing is converted from dp for each view, so it scales with screen density.
        int padding = ViewUtils.dpToPx(view, 12f);
        int smallPadding = ViewUtils.dpToPx(view, 4f);
        // Span 0 gets left 12dp and right 4dp, span 1 gets left 4dp and right 12dp, so adjacent
        // columns are 8dp apart. Top and bottom offsets are left unchanged.
        if (spanIndex == 0) {
            rect.left = padding;
            rect.right = smallPadding;
        } else {
            rect.left = smallPadding;
            rect.right = padding;
        }
    }
}
