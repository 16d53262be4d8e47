/*
 * Wraps one animation and ends the parent's view transition for a child only after that animation
 * has finished and another pre-draw has passed. Until run() marks the set ended, the
 * transformation overrides report true. The constructor posts run() first, and run() keeps
 * reposting itself while frames still draw the animation.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

public final class DelayedAnimationSet extends AnimationSet implements Runnable {
    public boolean finished;
    public boolean ended;
    /**
     * Each transformation call sets this to true and run() clears it. If run() finds it still
     * false, no frame has drawn the animation since the last check, and the transition ends at
     * once.
     */
    public boolean pending = true;
    public final ViewGroup parent;
    public final View child;

    public DelayedAnimationSet(Animation animation, ViewGroup viewGroup, View view) {
        super(false);
        this.parent = viewGroup;
        this.child = view;
        addAnimation(animation);
        viewGroup.post(this);
    }

    @Override // android.view.animation.AnimationSet, android.view.animation.Animation
    public final boolean getTransformation(long currentTime, Transformation transformation) {
        this.pending = true;
        if (this.finished) {
            return !this.ended;
        }
        // When the wrapped animation reports it is done, the set is marked finished and the end of
        // the transition waits for the next pre-draw. The call still returns true for this frame.
        if (!super.getTransformation(currentTime, transformation)) {
            this.finished = true;
            OneShotPreDrawListener.add(this.parent, this);
        }
        return true;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean finished = this.finished;
        ViewGroup viewGroup = this.parent;
        // Reposts only while the animation is unfinished and a frame has asked for a
        // transformation since the last run.
        if (!finished && this.pending) {
            this.pending = false;
            viewGroup.post(this);
            return;
        }
        viewGroup.endViewTransition(this.child);
        this.ended = true;
    }

    @Override // android.view.animation.AnimationSet, android.view.animation.Animation
    public final boolean getTransformation(long currentTime, Transformation transformation, float scale) {
        this.pending = true;
        if (this.finished) {
            return !this.ended;
        }
        if (!super.getTransformation(currentTime, transformation, scale)) {
            this.finished = true;
            OneShotPreDrawListener.add(this.parent, this);
        }
        return true;
    }
}
