/*
 * Maps input by mode. Mode 0 gives sin(6πx): three full oscillations that end at 0. Any other mode
 * gives 1-(1-x)^5, so 0.5 maps to 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class ModeInterpolator implements Interpolator {
    public final int mode;

    public ModeInterpolator(int switcher) {
        super();
        this.mode = switcher;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (this.mode) {
            case 0:
                return (float) Math.sin(6d * Math.PI * input);
            default:
                float f = input - 1;
                return f * f * f * f * f + 1;
        }
    }
}
