/*
 * Float property accessor where kind picks the target: 0 a progress indicator drawable, 1 a
 * progress holder, 2 a material button, and any other kind a view's width. Kind 0 keeps progress
 * as a 0 to 10000 level scaled down to 0 to 1. It also fades a highlight in or out depending on
 * whether the level falls inside the spec's range, and creates its animator on first use.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.google.android.material.button.MaterialButton;

public final class MultiPropertySetter extends CacheManager {
    public final int kind;

    /**
     * Always sets kind 3, so an instance built here reads and writes a view's width.
     */
    public MultiPropertySetter(Registry registry) {
        this.kind = 3;
    }

    @Override
    public final void setValue(Object obj, float f) {
        switch (this.kind) {
            case 0:
                {
                    IndicatorDrawable indicatorDrawable = (IndicatorDrawable) obj;
                    // The level is stored divided by 10000, so 5000 becomes 0.5, and getValue
                    // multiplies it back.
                    indicatorDrawable.drawingState.progress = f / 10000.0f;
                    indicatorDrawable.invalidateSelf();
                    int level = (int) f;
                    IndicatorSpec spec = indicatorDrawable.spec;
                    if (spec.isActive(true)) {
                        Context context = indicatorDrawable.context;
                        // The animator and both interpolators are built once, on the first update
                        // while the spec is active, and then reused. The animator runs from 0 to 1
                        // over 500 ms, and AnimatorUpdateHandler handles each frame.
                        if (indicatorDrawable.highlightAnimator == null) {
                            int standardEasing = AttrRes.motionEasingStandardInterpolator;
                            LinearInterpolator linear = Interpolators.LINEAR;
                            indicatorDrawable.enterInterpolator = MotionResolver.resolveInterpolator(context, standardEasing, linear);
                            indicatorDrawable.exitInterpolator = MotionResolver.resolveInterpolator(context, AttrRes.motionEasingEmphasizedAccelerateInterpolator, linear);
                            (indicatorDrawable.highlightAnimator = new ValueAnimator()).setDuration(500L);
                            indicatorDrawable.highlightAnimator.setFloatValues(0.0f, 1.0f);
                            // A null interpolator gives linear timing; the enter or exit easing is
                            // kept separately in activeInterpolator.
                            indicatorDrawable.highlightAnimator.setInterpolator(null);
                            indicatorDrawable.highlightAnimator.addUpdateListener(new AnimatorUpdateHandler(indicatorDrawable, 1));
                        }
                        // The highlight is on only while the level lies within the spec's range
                        float levelValue = level;
                        float target;
                        // For example, with rangeStart 0.2 and rangeEnd 0.8 the bounds are 2000
                        // and 8000, so level 5000 targets 1 and level 9000 targets 0.
                        if (levelValue >= spec.rangeStart * 10000.0f && levelValue <= spec.rangeEnd * 10000.0f) {
                            target = 1.0f;
                        } else {
                            target = 0.0f;
                        }
                        float current = indicatorDrawable.highlightTarget;
                        ValueAnimator animator = indicatorDrawable.highlightAnimator;
                        // When the target changes, any running animation is cancelled first. The
                        // animator then plays forward toward 1 or in reverse toward 0, using the
                        // matching interpolator.
                        if (target != current) {
                            if (animator.isRunning()) {
                                indicatorDrawable.highlightAnimator.cancel();
                            }
                            indicatorDrawable.highlightTarget = target;
                            if (target == 1.0f) {
                                indicatorDrawable.activeInterpolator = indicatorDrawable.enterInterpolator;
                                indicatorDrawable.highlightAnimator.start();
                            } else {
                                indicatorDrawable.activeInterpolator = indicatorDrawable.exitInterpolator;
                                indicatorDrawable.highlightAnimator.reverse();
                            }
                        } else if (!animator.isRunning()) {
                            indicatorDrawable.drawingState.highlight = target;
                            indicatorDrawable.invalidateSelf();
                        }
                    }
                    return;
                }
            case 1:
                ((ProgressHolder) obj).setValue(f);
                return;
            case 2:
                MaterialButton.c((MaterialButton) obj, f);
                return;
            default:
                View view = (View) obj;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The width is truncated to whole pixels and set back through setLayoutParams,
                // which requests a new layout.
                layoutParams.width = (int) f;
                view.setLayoutParams(layoutParams);
                return;
        }
    }

    @Override
    public final float getValue(Object obj) {
        switch (this.kind) {
            case 0:
                return ((IndicatorDrawable) obj).drawingState.progress * 10000.0f;
            case 1:
                return ((ProgressHolder) obj).value;
            case 2:
                return MaterialButton.b((MaterialButton) obj);
            default:
                return (float) ((View) obj).getWidth();
        }
    }

    public MultiPropertySetter(int i) {
        this.kind = i;
    }
}
