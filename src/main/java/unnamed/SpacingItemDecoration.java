/*
 * RecyclerView decoration that gives every item the same left, right and bottom gaps, given in dp
 * and converted to pixels at construction.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public SpacingItemDecoration(float left, float right, float bottom) {
        // Conversion uses the app-wide context, so that context must already be available when the
        // decoration is built.
        int initial = AndroidViewUtils.dpToPx(AppContext.getContext(), 0.0F);
        this.left = initial;
        this.top = initial;
        this.right = initial;
        this.bottom = initial;
        this.left = AndroidViewUtils.dpToPx(AppContext.getContext(), left);
        // Top is always converted from 0 dp, so no argument can set it.
        this.top = AndroidViewUtils.dpToPx(AppContext.getContext(), 0.0F);
        this.right = AndroidViewUtils.dpToPx(AppContext.getContext(), right);
        this.bottom = AndroidViewUtils.dpToPx(AppContext.getContext(), bottom);
    }

    @Override
    public final void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {
        // The same offsets go to every item, first and last included; view, parent and state are
        // not consulted.
        outRect.left = this.left;
        outRect.top = this.top;
        outRect.right = this.right;
        outRect.bottom = this.bottom;
    }
}
