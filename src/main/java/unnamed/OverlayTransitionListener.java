/*
 * Keeps a view drawn in a scene root's overlay while a visibility transition animates, and removes
 * it when the animation or transition stops. Starting the animator with a true flag adds the view
 * to the overlay and tags the end view with it under save_overlay_view. removeOverlay undoes both
 * and clears hasOverlayAdded. Pausing only detaches the view from the overlay, and resuming either
 * reattaches it or, if the view has gained another parent, cancels the visibility transition.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.Visibility;

public final class OverlayTransitionListener extends AnimatorListenerAdapter implements TransitionCallback {
    public final Visibility visibility;
    /**
     * Starts true, so a transition pause before any animator start still runs removeOverlay.
     */
    public boolean hasOverlayAdded = true;
    public final ViewGroup overlaySceneRoot;
    public final View overlayView;
    public final View endView;

    public OverlayTransitionListener(Visibility visibility, ViewGroup viewGroup, View view, View endSceneViewParent) {
        this.visibility = visibility;
        this.overlaySceneRoot = viewGroup;
        this.overlayView = view;
        this.endView = endSceneViewParent;
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        transition.C(this);
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        transition.C(this);
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        // The flag prevents a second removal after removeOverlay has already run.
        if (this.hasOverlayAdded) {
            removeOverlay();
        }
    }

    public final void removeOverlay() {
        int id = TransitionIds.save_overlay_view;
        this.endView.setTag(id, null);
        this.overlaySceneRoot.getOverlay().remove(this.overlayView);
        this.hasOverlayAdded = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean z) {
        // Removes only when the flag is false; the one-argument overload below removes in every
        // case.
        if (!z) {
            removeOverlay();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        removeOverlay();
    }

    @Override
    public final void onAnimationPause(Animator animation) {
        // The tag and flag stay in place so that resume can reattach the same view.
        this.overlaySceneRoot.getOverlay().remove(this.overlayView);
    }

    @Override
    public final void onAnimationResume(Animator animation) {
        View overlayView = this.overlayView;
        // A view that already has a parent can't be added to the overlay, so the transition is
        // cancelled instead.
        if (overlayView.getParent() == null) {
            this.overlaySceneRoot.getOverlay().add(overlayView);
        } else {
            this.visibility.cancel();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean b2) {
        if (b2) {
            View endView = this.endView;
            int id = TransitionIds.save_overlay_view;
            endView.setTag(id, this.overlayView);
            this.overlaySceneRoot.getOverlay().add(this.overlayView);
            this.hasOverlayAdded = true;
        }
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        throw null;
    }
}
