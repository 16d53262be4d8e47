/*
 * Animates a view's bounds and clip rectangle between a start and an end state, forward or in
 * reverse. On animation start, the view is given the larger of the two widths and heights,
 * anchored at the start corner (or the end corner when reversed), together with the matching clip.
 * On animation end, unless a transition cancel was recorded, bounds snap to the final rectangle.
 * The clip becomes the final rect, or null when the matching clipTo flag is set. saveClipBounds
 * and restoreClipBounds park the view's current clip in a view tag and put it back.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.transition.Transition;

public final class ClipBoundsListener extends AnimatorListenerAdapter implements TransitionStepListener {
    /**
     * Once set by onTransitionCancel, it stops onAnimationEnd from applying final bounds or clip.
     */
    public boolean hasCanceled;
    public final View view;
    public final Rect clipRect;
    /**
     * When true, a reversed run ends with a null clip instead of clipRect.
     */
    public final boolean clipToStart;
    public final Rect clipEnd;
    /**
     * When true, a forward run, and saveClipBounds, apply a null clip instead of clipEnd.
     */
    public final boolean clipToEnd;
    public final int startLeft;
    public final int startTop;
    public final int startRight;
    public final int startBottom;
    public final int endLeft;
    public final int endTop;
    public final int endRight;
    public final int endBottom;

    public ClipBoundsListener(View view, Rect clipRect, boolean clipToStart, Rect clipEnd, boolean clipToEnd, int startLeft, int startTop, int startRight, int startBottom, int endLeft, int endTop, int endRight, int endBottom) {
        this.view = view;
        this.clipRect = clipRect;
        this.clipToStart = clipToStart;
        this.clipEnd = clipEnd;
        this.clipToEnd = clipToEnd;
        this.startLeft = startLeft;
        this.startTop = startTop;
        this.startRight = startRight;
        this.startBottom = startBottom;
        this.endLeft = endLeft;
        this.endTop = endTop;
        this.endRight = endRight;
        this.endBottom = endBottom;
    }

    @Override
    public final void saveClipBounds() {
        View view = this.view;
        Rect clipBounds = view.getClipBounds();
        view.setTag(TransitionIds.transition_clip, clipBounds);
        view.setClipBounds(this.clipToEnd ? null : this.clipEnd);
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }

    @Override
    public final void restoreClipBounds() {
        int id = TransitionIds.transition_clip;
        View view = this.view;
        Rect cachedClip = (Rect) view.getTag(id);
        // The tag is cleared so a later restore cannot reapply a stale clip.
        view.setTag(TransitionIds.transition_clip, null);
        view.setClipBounds(cachedClip);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        this.hasCanceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        if (this.hasCanceled) {
            return;
        }
        Rect rect = null;
        // Picks the clip for the direction that just finished, where null removes clipping.
        if (isReverse) {
            if (!this.clipToStart) {
                rect = this.clipRect;
            }
        } else {
            if (!this.clipToEnd) {
                rect = this.clipEnd;
            }
        }
        View view = this.view;
        view.setClipBounds(rect);
        if (isReverse) {
            int right = this.startRight;
            int bottom = this.startBottom;
            ViewUtils2.setLeftTopRightBottom(view, this.startLeft, this.startTop, right, bottom);
            return;
        }
        int right2 = this.endRight;
        int bottom2 = this.endBottom;
        ViewUtils2.setLeftTopRightBottom(view, this.endLeft, this.endTop, right2, bottom2);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        onAnimationStart(animator, false);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        throw null;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        throw null;
    }

    /**
     * Example: start (0,0,100,50) and end (20,10,80,110) give width max(100,60)=100 and height
     * max(50,100)=100. A forward run then uses (0,0,100,100) and a reversed run uses
     * (20,10,120,110).
     */
    @Override
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        int startRight = this.startRight;
        int startLeft = this.startLeft;
        int endRight = this.endRight;
        int endLeft = this.endLeft;
        int width = Math.max(startRight - startLeft, endRight - endLeft);
        int startBottom = this.startBottom;
        int startTop = this.startTop;
        int endBottom = this.endBottom;
        int endTop = this.endTop;
        int height = Math.max(startBottom - startTop, endBottom - endTop);

        int left = isReverse ? endLeft : startLeft;
        int top = isReverse ? endTop : startTop;

        int right = left + width;
        int bottom = top + height;

        View view = this.view;
        ViewUtils2.setLeftTopRightBottom(view, left, top, right, bottom);

        view.setClipBounds(isReverse ? this.clipEnd : this.clipRect);
    }
}
