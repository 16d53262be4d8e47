/*
 * Horizontal-axis geometry for a carousel layout manager: edges along x, content top and bottom
 * from padding, child placement and offset along x, and clipping of item masks against a boundary
 * rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class HorizontalCarouselAxisHelper extends CarouselAxisHelper {
    public final CarouselLayoutManager layoutManager;

    public HorizontalCarouselAxisHelper(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final void clipMaskToBoundary(RectF rectF, RectF rectF2, RectF rectF3) {
        float f = rectF2.left;
        float f2 = rectF3.left;
        // Left overhang: e.g. item left 10, boundary left 30 and item right 50 move both the mask
        // and item left edges right by 20.
        if (f < f2 && rectF2.right > f2) {
            float f3 = f2 - f;
            rectF.left += f3;
            rectF2.left += f3;
        }
        float f4 = rectF2.right;
        float f5 = rectF3.right;
        // Right overhang is cut from both rights, never below their own lefts, so neither rect
        // gets a negative width.
        if (f4 > f5 && rectF2.left < f5) {
            float f6 = f4 - f5;
            rectF.right = Math.max(rectF.right - f6, rectF.left);
            rectF2.right = Math.max(rectF2.right - f6, rectF2.left);
        }
    }

    @Override
    public final RectF createMaskRect(float f, float f2, float f3, float f4) {
        // Left is the inset, right is f2 minus the inset, top 0 and bottom f; e.g. f2 200 and
        // inset 30 give 30 to 170.
        return new RectF(f4, 0.0f, f2 - f4, f);
    }

    @Override
    public final int getContentBottom() {
        return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
    }

    @Override
    public final int getLeftEdge() {
        return 0;
    }

    @Override
    public final int getRightEdge() {
        return this.layoutManager.getWidth();
    }

    @Override
    public final int getStartEdge() {
        // The start is the right edge when the manager's A() is true, otherwise x 0.
        if (this.layoutManager.A()) {
            return this.layoutManager.getWidth();
        }
        return 0;
    }

    @Override
    public final int getContentTop() {
        return this.layoutManager.getPaddingTop();
    }

    @Override
    public final void layoutChild(View view, int i, int i2) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        int paddingTop = carouselLayoutManager.getPaddingTop();
        RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The bottom adds both vertical margins because layoutDecoratedWithMargins insets the
        // given rect by the margins.
        carouselLayoutManager.layoutDecoratedWithMargins(view, i, paddingTop, i2, carouselLayoutManager.getDecoratedMeasuredHeight(view) + layoutParams2.topMargin + paddingTop + layoutParams2.bottomMargin);
    }

    // Moves the mask just past the boundary when the item lies entirely outside it.
    @Override
    public final void pushMaskOutside(RectF rectF, RectF rectF2, RectF rectF3) {
        if (rectF2.right <= rectF3.left) {
            // Floor minus 1 leaves the mask a full pixel clear, e.g. 12.3 becomes 11; left is
            // pulled in to keep left at most right.
            rectF.right = ((float) Math.floor((double) rectF.right)) - 1.0f;
            rectF.left = Math.min(rectF.left, rectF.right);
        }
        if (rectF2.left >= rectF3.right) {
            // Mirror case: ceil plus 1, e.g. 12.3 becomes 14.
            float ceil = ((float) Math.ceil((double) rectF.left)) + 1.0f;
            rectF.left = ceil;
            rectF.right = Math.max(ceil, rectF.right);
        }
    }

    @Override
    public final void offsetChild(View view, Rect rect, float f, float f2) {
        // Offset is target f2 minus (rect.left + f), truncated; e.g. left 100, f 10, f2 150 moves
        // the view 40 px right.
        view.offsetLeftAndRight((int) (f2 - (((float) rect.left) + f)));
    }
}
