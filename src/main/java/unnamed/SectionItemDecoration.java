package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spacing of a horizontal daily-free list: 12dp before the first book, 8dp after each book. */
public final class SectionItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = AndroidViewUtils.dpToPx(view.getContext(), 12.0f);
        }
        outRect.right = AndroidViewUtils.dpToPx(view.getContext(), 8.0f);
    }
}
