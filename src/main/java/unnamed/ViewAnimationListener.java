/*
 * Animation callbacks with two behaviours, chosen by constructor and kept in kind. Kind 0 sets the
 * visibility of the host's a: start sets finished, repeat applies pendingCount as the visibility
 * only while finished is false, and end sets it to 0 (View.VISIBLE). Kind 1 counts repeats for an
 * AnimationGroup and calls onDismiss when the count reaches the group's animation count. Its end
 * calls onHide only if finished is still false, and finished is reset only when a dismiss occurs.
 */
package unnamed;

public final class ViewAnimationListener extends AnimationBase {
    public final int kind;
    public final Object mViewAnimationHost;
    public int pendingCount;
    public boolean finished;

    /**
     * Kind 0: i is kept in pendingCount as the visibility value that onAnimationRepeat applies.
     */
    public ViewAnimationListener(androidx.appcompat.widget.n host, int i) {
        this.kind = 0;
        this.mViewAnimationHost = host;
        this.pendingCount = i;
        this.finished = false;
    }

    /**
     * Kind 1: the repeat counter starts at 0.
     */
    public ViewAnimationListener(AnimationGroup group) {
        this.kind = 1;
        this.mViewAnimationHost = group;
        this.finished = false;
        this.pendingCount = 0;
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0:
                ((androidx.appcompat.widget.n) this.mViewAnimationHost).a.setVisibility(0);
                break;
            default:
                // finished makes onHide run once per cycle, even if end is reported again.
                if (!this.finished) {
                    this.finished = true;
                    ActionCallbacks callbacks = ((AnimationGroup) this.mViewAnimationHost).callback;
                    if (callbacks != null) {
                        callbacks.onHide();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat() {
        switch (this.kind) {
            case 0:
                if (!this.finished) {
                    ((androidx.appcompat.widget.n) this.mViewAnimationHost).a.setVisibility(this.pendingCount);
                    break;
                }
                break;
            default:
                int count = this.pendingCount + 1;
                this.pendingCount = count;
                AnimationGroup group = (AnimationGroup) this.mViewAnimationHost;
                // For example, with 3 animations, the third repeat calls onDismiss, zeroes the
                // counter, clears finished and marks the group as not running.
                if (count == group.animations.size()) {
                    ActionCallbacks callbacks = group.callback;
                    if (callbacks != null) {
                        callbacks.onDismiss();
                    }
                    this.pendingCount = 0;
                    this.finished = false;
                    group.running = false;
                    break;
                }
                break;
        }
    }

    @Override
    public void onAnimationStart() {
        // Only kind 0 does anything at start; kind 1 ignores it.
        switch (this.kind) {
            case 0:
                this.finished = true;
                break;
        }
    }
}
