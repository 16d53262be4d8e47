/*
 * Lays out a floating action button against a bottom app bar using the position given at
 * construction.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabBottomAppBarAnimator extends FabAnimationBehavior {
    public final BottomAppBar bottomAppBar;
    public final int position;

    public FabBottomAppBarAnimator(BottomAppBar bottomAppBar2, int i) {
        this.bottomAppBar = bottomAppBar2;
        this.position = i;
    }

    @Override
    public final void layoutFab(FloatingActionButton floatingActionButton) {
        int i = BottomAppBar.u0;
        floatingActionButton.setTranslationX(this.bottomAppBar.E(this.position));
        // Runs after the translation is set, passing a fresh FabVisibilityListener and true to the
        // button's l.
        floatingActionButton.l(new FabVisibilityListener(), true);
    }
}
