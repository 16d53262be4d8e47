/*
 * Abstract base for carousel geometry strategies. It keeps a type code fixed at construction.
 * Subclasses supply the building, masking and interpolating of item rectangles, the positioning
 * and transforming of child views, and the large, small, step, minimum and maximum values.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public abstract class CarouselStrategy2 {
    public final int type;

    public CarouselStrategy2(int i) {
        this.type = i;
    }

    public abstract RectF createRect(float left, float top, float right, float bottom);
    public abstract void calculateMaskRects(RectF parentKeylineRect, RectF itemRect, RectF resultMaskRect);
    public abstract void applyTransform(View child, Rect parentContentBounds, float itemLeft, float itemRight);
    public abstract void interpolateRects(RectF rectA, RectF rectB, RectF result);
    public abstract void applyPosition(View child, int itemLeft, int itemRight);
    public abstract int getLargeSize();
    public abstract int getSmallSize();
    public abstract int getStepCount();
    public abstract int getMinSize();
    public abstract int getMaxSize();
}
