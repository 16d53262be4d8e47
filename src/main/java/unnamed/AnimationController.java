/*
 * Contract for building show or hide animator sets, listing their views, and cancelling, resetting
 * or toggling state.
 */
package unnamed;

import android.animation.AnimatorSet;

import java.util.List;

public interface AnimationController {
    void cancel();

    AnimatorSet createAnimator(boolean show);

    List getViews(boolean show);

    void reset();

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}
