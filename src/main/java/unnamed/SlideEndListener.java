/*
 * Animation listener that, when a slide ends, sets the owner's view back to zero horizontal
 * translation and then gives the owner an offset of 0 for the stored position and direction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SlideEndListener extends AnimatorListenerAdapter {

    public final SwipeAnimator owner;
    public final boolean reverse;
    public final int position;

    public SlideEndListener(SwipeAnimator owner, boolean reverse, int position) {
        super();
        this.owner = owner;
        this.reverse = reverse;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.view.setTranslationX(0.0F);
        this.owner.updateOffset(this.position, 0.0F, this.reverse);
    }
}
