/*
 * One AnimatorListenerAdapter serves several unrelated animations. The kind picks the start and
 * end handling: swapping a circular-reveal overlay drawable, settling a drawer, hiding a view
 * after a scroll behaviour's animation, recycling an avatar view, tracking a Transition's running
 * animators, or completing an insets animation. The two constructors take extra and target in
 * different positions, so their argument order must be kept straight when adding a caller.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.Transition;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.navigation.NavigationView;
import com.elnonix.manga.view.LoopScrollAvatar;

public final class MultiActionAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object extra;
    public final Object target;

    /**
     * Argument order here is (extra, kind, target, flag). The flag is not stored.
     */
    public MultiActionAnimatorListener(Object obj, int i, Object obj2, boolean z) {
        this.kind = i;
        this.extra = obj;
        this.target = obj2;
    }

    /**
     * Argument order here is (kind, target, extra), the reverse of the other constructor for the
     * two objects.
     */
    public MultiActionAnimatorListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int i = this.kind;
        Object obj = this.extra;
        // Kind 1 shows the extra drawable as the reveal overlay until the end callback clears it.
        // Kind 5 adds the animator to the extra Transition's p, and the end callback removes it
        // again.
        switch (i) {
            case 1:
                ((RevealOverlayTarget) this.target).setCircularRevealOverlayDrawable((Drawable) obj);
                return;
            case 5:
                ((Transition) obj).p.add(animator);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = this.extra;
        switch (i) {
            // Kind 0 calls c on the target drawer with the navigation view and false, then sets
            // the scrim colour to the fixed int shown.
            case 0:
                DrawerLayout drawerLayout = (DrawerLayout) obj;
                drawerLayout.c((NavigationView) obj2, false);
                drawerLayout.setScrimColor(-1728053248);
                return;
            case 1:
                ((RevealOverlayTarget) obj).setCircularRevealOverlayDrawable(null);
                return;
            // The behaviour's l field is cleared first. The view is made INVISIBLE only when it is
            // still VISIBLE and the behaviour's j equals 1, so a view in any other state is left
            // as it is.
            case 2:
                View view = (View) obj;
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) obj2;
                hideBottomViewOnScrollBehavior.l = null;
                if (hideBottomViewOnScrollBehavior.j == 1 && view.getVisibility() == 0) {
                    view.setVisibility(4);
                    return;
                }
                return;
            // Same as kind 2, but for HideViewOnScrollBehavior, with its k field checked instead
            // of j.
            case 3:
                View view2 = (View) obj;
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) obj2;
                hideViewOnScrollBehavior.l = null;
                if (hideViewOnScrollBehavior.k == 1 && view2.getVisibility() == 0) {
                    view2.setVisibility(4);
                    return;
                }
                return;
            // The view's transforms are reset before it goes back into the avatar pool, so a
            // reused view starts unscaled, opaque and untranslated. The view must be a
            // SimpleDraweeView for the pool cast. The listener is then detached so it does not
            // fire again for that view.
            case 4:
                animator.getClass();
                super.onAnimationEnd(animator);
                View view3 = (View) obj;
                view3.clearAnimation();
                view3.setTranslationX(0.0f);
                view3.setScaleX(1.0f);
                view3.setScaleY(1.0f);
                view3.setAlpha(1.0f);
                LoopScrollAvatar loopScrollAvatar = (LoopScrollAvatar) obj2;
                loopScrollAvatar.removeView(view3);
                loopScrollAvatar.avatarViews.add((SimpleDraweeView) view3);
                view3.animate().setListener(null);
                return;
            // Removes the animator both from the target map and from the Transition's p, undoing
            // the add made at start.
            case 5:
                ((ArrayMap2) obj).remove(animator);
                ((Transition) obj2).p.remove(animator);
                return;
            // The fraction is forced to 1.0 before dispatching the end, so end handlers see a
            // finished animation.
            default:
                InsetsAnimation animation = (InsetsAnimation) obj;
                animation.impl.setFraction(1.0f);
                InsetsAnimationCallbacks.dispatchOnEnd((View) obj2, animation);
                return;
        }
    }
}
