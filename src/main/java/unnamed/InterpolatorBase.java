package unnamed;

import android.view.animation.Interpolator;

/**
 * An Android Interpolator base that also makes subclasses report a current float value.
 */
public abstract class InterpolatorBase implements Interpolator {
    public abstract float currentValue();
}
