/*
 * Interpolates between two Rects for property animation. It writes the result into a Rect that it
 * reuses across calls instead of allocating a new one each frame.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {
    // 0: fills the rect given to the constructor; 1: creates the rect on first use
    public final int mode;
    public Rect rect;

    public RectEvaluator(Rect rect) {
        mode = 0;
        this.rect = rect;
    }

    public RectEvaluator() {
        mode = 1;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect startRect = (Rect) startValue;
        Rect endRect = (Rect) endValue;
        // Each edge moves linearly and is cast to int, which truncates toward zero. For example,
        // left going from 0 to 10 at fraction 0.25 gives 0 + (int)2.5 = 2.
        int left = startRect.left + (int)((endRect.left - startRect.left) * fraction);
        int top = startRect.top + (int)((endRect.top - startRect.top) * fraction);
        int right = startRect.right + (int)((endRect.right - startRect.right) * fraction);
        int bottom = startRect.bottom + (int)((endRect.bottom - startRect.bottom) * fraction);
        switch (mode) {
            case 0:
                this.rect.set(left, top, right, bottom);
                // The same Rect object is returned on every call, so a caller that keeps it will
                // see later frames overwrite it.
                return rect;
            default:
                // The first call allocates the Rect, and later calls reuse it.
                if (this.rect == null) {
                    this.rect = new Rect(left, top, right, bottom);
                } else {
                    this.rect.set(left, top, right, bottom);
                }
                return rect;
        }
    }
}
