/*
 * Interpolates time as a single sine arch over a fixed cycle.
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class SinusoidalInterpolator implements TimeInterpolator
{
    public final float cycle;
    
    public SinusoidalInterpolator(final float n) {
        this.cycle = Math.abs(n);
    }
    
    // one half sine wave over the cycle, zero after it
    @Override
    public final float getInterpolation(final float n) {
        final float cycle = this.cycle;
        if (n > cycle) {
            return 0.0f;
        }
        // Example: with cycle 0.5, input 0.25 maps to sin(pi/2) = 1 and input 0.5 maps back to 0.
        return (float)Math.sin(n / cycle * 3.141592653589793);
    }
}
