/*
 * Feeds a ValueAnimator's current value into the object held by a Registry, with the mode fixed at
 * construction choosing how. Mode 0 passes a Float to setAlpha on a view reached through the
 * holder, and mode 1 hands the Float to a static helper. Any other mode reads an Integer and
 * writes it as a view's layout width. Each branch casts the value directly, so the animator's
 * value type must match the mode.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class SearchViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Registry target;
    public SearchViewAnimatorListener(Registry registry, int mode) {
        this.mode = mode;
        this.target = registry;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int mode2 = this.mode;
        Registry target2 = this.target;
        switch (mode2) {
            case 0:
                ((com.google.android.material.search.g) target2.holder).g.setAlpha((Float) animation.getAnimatedValue());
                return;
            case 1:
                com.google.android.material.search.g.d((com.google.android.material.search.g) target2.holder,
                        (Float) animation.getAnimatedValue());
                return;
            default:
                {
                    View view = ((com.google.android.material.search.g) target2.holder).j;
                    int width = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The params are written back with setLayoutParams so the new width takes
                    // effect in the next layout pass.
                    layoutParams.width = width;
                    view.setLayoutParams(layoutParams);
                    return;
                }
        }
    }
}
