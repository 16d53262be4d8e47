/*
 * Applies a target visibility to a view when an animator finishes, while suppressing layout of the
 * view's parent for the duration. Layout is suppressed at construction and released at the end or
 * through restoreVisibility, while forceVisible shows the view and suppresses again. A cancel sets
 * a flag that blocks the later visibility writes, though layout suppression is still released. On
 * transition start or end the listener removes itself.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class VisibilityTransitionListener extends AnimatorListenerAdapter implements TransitionCallbacks {
        public boolean suppressed;
        public final View view;
        public final int visibility;
        public final ViewGroup parent;
        public final boolean canSuppressLayout;

        public VisibilityTransitionListener(View view, int visibility) {
                super();
                this.cancelled = false;
                this.view = view;
                this.visibility = visibility;
                // The parent is read once here and may be null for a detached view; every later
                // use checks for null.
                this.parent = (ViewGroup) view.getParent();
                boolean canSuppressLayout = true;
                // Always true in this constructor, so suppression depends only on a parent being
                // present.
                this.canSuppressLayout = canSuppressLayout;
                this.setSuppressLayout(true);
        }

        @Override
        public void restoreVisibility() {
                this.setSuppressLayout(false);
                if (!this.cancelled) {
                        ViewUtils2.setVisibility(this.view, this.visibility);
                }
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionStart(Transition transition) {
                transition.removeListener(this);
        }

        @Override
        public void forceVisible() {
                this.setSuppressLayout(true);
                if (!this.cancelled) {
                        // 0 is View.VISIBLE.
                        ViewUtils2.setVisibility(this.view, 0);
                }
        }

        @Override
        public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }

        @Override
        public void onTransitionCancel(Transition transition) {
                throw null;
        }

        public void setSuppressLayout(boolean suppress) {
                // Acts only on a change of state, and records the new state only when a parent
                // exists, so calls with no parent leave suppressed false.
                if (this.canSuppressLayout && this.suppressed != suppress) {

                        ViewGroup parent;
                        if ((parent = this.parent) != null) {
                                this.suppressed = suppress;
                                DescriptionFormatter.suppressLayout(parent, suppress);
                        }
                }

        }

        @Override
        public void onAnimationCancel(Animator animator) {
                // Never reset, so it keeps the end and restore paths from applying visibility for
                // the rest of this listener's life.
                this.cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
                if (!this.cancelled) {
                        ViewUtils2.setVisibility(this.view, this.visibility);
                        ViewGroup parent;
                        if ((parent = this.parent) != null) {
                                parent.invalidate();
                        }
                }
                // Runs whether or not the animation was cancelled, so the parent is released from
                // suppression at the end.
                this.setSuppressLayout(false);
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator, boolean isReverse) {
                // A reverse run ends without applying visibility or releasing layout.
                if (!isReverse) {
                        if (!this.cancelled) {
                                ViewUtils2.setVisibility(this.view, this.visibility);
                                ViewGroup parent;
                                if ((parent = this.parent) != null) {
                                        parent.invalidate();
                                }
                        }
                        this.setSuppressLayout(false);
                }
        }

        @Override
        public void onAnimationStart(Animator animator, boolean isReverse) {

                // A reverse start shows the view at once, ignoring the cancelled flag.
                if (isReverse) {
                        ViewUtils2.setVisibility(this.view, 0);
                        ViewGroup parent;
                        if ((parent = this.parent) != null) {
                                parent.invalidate();
                        }
                }

        }

        public boolean cancelled;
}
