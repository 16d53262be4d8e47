/*
 * A Runnable for a snackbar host, whose mode picks one of three jobs: lifting the snackbar above
 * the bottom gesture inset by growing its bottom margin, calling showView, or running the entry
 * animation. The inset and animation jobs do nothing while the host has no view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class SnackbarRunnable implements Runnable {
    /**
     * Selects the branch in run.
     */
    public final int mode;
    public final SnackbarHost target;

    public SnackbarRunnable(SnackbarHost snackbarHost, int i) {
        this.mode = i;
        this.target = snackbarHost;
    }

    @Override
    public final void run() {
        int i = this.mode;
        final SnackbarHost snackbarHost = this.target;
        switch (i) {
            case 0:
                View view = snackbarHost.view;
                if (view != null) {
                    // The gap below the view is the window height minus the view's bottom in
                    // window coordinates, plus its current translationY. This measures an offset
                    // view at its resting place.
                    int i2 = WindowBoundsHelper.getCurrentWindowBounds(snackbarHost.context).height();
                    int[] iArr = new int[2];
                    view.getLocationInWindow(iArr);
                    i2 = i2 - (iArr[1] + view.getHeight());
                    i = (int) view.getTranslationY();
                    i2 += i;
                    i = snackbarHost.gestureInsetBottom;
                    // When the gap already covers the inset, only the applied inset is recorded.
                    // Otherwise the margin grows by the shortfall: a 2000 px window, a bottom at
                    // 1970, no translation and a 48 px inset give a 30 px gap and 18 px more
                    // margin.
                    if (i2 >= i) {
                        snackbarHost.appliedGestureInset = i;
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Without margin params the inset cannot be applied, so a warning is logged
                    // and appliedGestureInset is left unchanged.
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                        Log.w(SnackbarHost.TAG, "Unable to apply gesture inset because layout params are not MarginLayoutParams");
                        return;
                    } else {
                        snackbarHost.appliedGestureInset = snackbarHost.gestureInsetBottom;
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        marginLayoutParams.bottomMargin = (snackbarHost.appliedGestureInset - i2) + marginLayoutParams.bottomMargin;
                        view.requestLayout();
                        return;
                    }
                }
                return;
            case 1:
                snackbarHost.showView();
                return;
            default:
                SnackbarLayout view2 = snackbarHost.view;
                if (view2 != null) {
                    // The view is made visible only once it is attached to a parent.
                    if (view2.getParent() != null) {
                        view2.setVisibility(0);
                    }
                    ValueAnimator ofFloat;
                    // Animation mode 1 fades from 0 to 1 and scales from 0.8 to 1 together over
                    // fadeInDuration. Any other mode slides the view in.
                    if (view2.getAnimationMode() == 1) {
                        ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                        ofFloat.setInterpolator(snackbarHost.fadeInInterpolator);
                        ofFloat.addUpdateListener(new SnackbarUpdateListener(snackbarHost, 0));
                        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(new float[]{0.8f, 1.0f});
                        ofFloat2.setInterpolator(snackbarHost.scaleInterpolator);
                        ofFloat2.addUpdateListener(new SnackbarUpdateListener(snackbarHost, 1));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2});
                        animatorSet.setDuration(snackbarHost.fadeInDuration);
                        animatorSet.addListener(new SnackbarAnimatorListener(snackbarHost, 3));
                        animatorSet.start();
                    } else {
                        // The slide starts below the resting place by the view's height plus its
                        // bottom margin; 100 px and 16 px give 116 px, animated down to 0. Setting
                        // translationY before the animation starts keeps the view from showing at
                        // its final place for a frame.
                        int translationY = view2.getHeight();
                        ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
                        if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                            translationY += ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
                        }
                        view2.setTranslationY(translationY);
                        ofFloat = new ValueAnimator();
                        ofFloat.setIntValues(new int[]{translationY, 0});
                        ofFloat.setInterpolator(snackbarHost.slideInInterpolator);
                        ofFloat.setDuration(snackbarHost.slideInDuration);
                        ofFloat.addListener(new SnackbarAnimatorListener(snackbarHost, 1));
                        ofFloat.addUpdateListener(new SnackbarUpdateListener(snackbarHost, 2));
                        ofFloat.start();
                    }
                }
                return;
        }
    }
}
