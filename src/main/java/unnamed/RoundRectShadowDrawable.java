/*
 * Computes padding for a rounded-rectangle shadow: the shadow size, plus part of the corner radius
 * when corners are padded.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class RoundRectShadowDrawable extends Drawable {
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0d));

    /**
     * With maxShadowSize 4 and cornerRadius 10, padded vertical is about 4 + 0.293 × 10 = 6.93 and
     * horizontal 6 + 2.93 = 8.93; unpadded gives 4 and 6.
     */
    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (((1.0d - COS_45_DEGREES) * cornerRadius) + maxShadowSize);
        }
        return maxShadowSize;
    }

    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) ((1.5f * maxShadowSize) + ((1.0d - COS_45_DEGREES) * cornerRadius));
        }
        return 1.5f * maxShadowSize;
    }
}
