/*
 * Animator listener whose start and end callbacks have empty bodies, so both events are ignored.
 */
package unnamed;

import android.view.View;

public final class EmptyAnimatorListener extends AnimatorListenerAdapter2 {
    @Override // unnamed.AnimatorListenerAdapter2
    public final void onAnimationEnd(int i, View view) {
    }

    @Override // unnamed.AnimatorListenerAdapter2
    public final void onAnimationStart(View view) {
    }
}
