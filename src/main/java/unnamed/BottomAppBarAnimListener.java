/*
 * Listens to an animator and, only if it ended without being cancelled, hands the stored menu
 * view, target x and animate flag back to the BottomAppBar through its K method.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimListener extends AnimatorListenerAdapter {
    public final ActionMenuView menuView;
    public final boolean animate;
    public final int targetX;
    public final BottomAppBar bottomAppBar;
    public boolean cancelled;

    public BottomAppBarAnimListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int targetX, boolean animate) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = actionMenuView;
        this.targetX = targetX;
        this.animate = animate;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Android's Animator still calls onAnimationEnd after a cancel, so this flag is what keeps
        // a cancelled run from applying its end step.
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            int targetX = this.targetX;
            boolean animate = this.animate;
            bottomAppBar.K(menuView, targetX, animate, false);

        }
    }
}
