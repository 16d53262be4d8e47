/*
 * Listener for the accessibility touch-exploration state that calls a method on a scroll-hiding
 * behavior for the stored view. Kind 0 treats the behavior as a HideBottomViewOnScrollBehavior and
 * calls w; any other kind treats it as a HideViewOnScrollBehavior and calls x. A behavior that
 * does not match its kind throws ClassCastException at the cast.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class BehaviorTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final int kind;
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    public BehaviorTouchListener(CoordinatorLayout.Behavior behavior, View view, int kind) {
        this.kind = kind;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        int kind = this.kind;
        View view = this.view;
        CoordinatorLayout.Behavior behavior2 = this.behavior;
        switch (kind) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomBehavior = (HideBottomViewOnScrollBehavior) behavior2;
                int classInit = HideBottomViewOnScrollBehavior.o;
                // Acts only when exploration is switched on and the behavior's j field equals 1;
                // switching it off does nothing.
                if (enabled && hideBottomBehavior.j == 1) {
                    hideBottomBehavior.w(view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) behavior2;
                // Same test as the other branch, except that the behavior's d flag must also be
                // true.
                if (hideViewOnScrollBehavior.d && enabled && hideViewOnScrollBehavior.k == 1) {
                    hideViewOnScrollBehavior.x(view);
                    return;
                }
                return;
        }
    }
}
