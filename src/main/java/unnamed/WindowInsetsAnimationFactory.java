package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/**
 * Direct calls to WindowInsetsAnimation types, which exist only from API 30.
 */
public abstract class WindowInsetsAnimationFactory {
    public static void noOp() {
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    /**
     * i is the insets type mask; j is the duration in milliseconds.
     */
    public static WindowInsetsAnimation createAnimation(int i, Interpolator interpolator, long j) {
        return new WindowInsetsAnimation(i, interpolator, j);
    }
}
