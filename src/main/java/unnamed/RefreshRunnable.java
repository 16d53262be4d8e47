/*
 * Two-phase task that ends a pull-to-refresh on a SmartRefreshLayout. The first run, with phase 0,
 * settles the state. It clears a pending refresh or stops a header drag animation. When
 * refreshing, it moves the layout to RefreshFinish and reposts itself after delay ms with phase
 * set to 1. The second run gets a value from the header's onFinish and ends any gesture in
 * progress with synthetic motion events. It then returns the spinner to zero through an animation
 * or directly. A non-null success is handed to the layout's x method, and reverse is passed to
 * onFinish.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public final class RefreshRunnable implements Runnable {
    public final SmartRefreshLayout layout;
    public final int delay;
    public final Boolean success;
    public final boolean reverse;
    /**
     * 0 for the first run; set to 1 before the delayed repost, so the same instance takes the
     * second branch next time.
     */
    public int phase;

    public RefreshRunnable(SmartRefreshLayout smartRefreshLayout, int i, Boolean bool, boolean z) {
        this.layout = smartRefreshLayout;
        this.delay = i;
        this.success = bool;
        this.reverse = z;
        this.phase = 0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        int i2 = this.phase;
        SmartRefreshLayout smartRefreshLayout = this.layout;
        int iIntValue = smartRefreshLayout.f;
        ScrollInterpolator viewDragHelper = smartRefreshLayout.z;
        Registry layoutKernel = smartRefreshLayout.v0;
        if (i2 == 0) {
            RefreshState state = smartRefreshLayout.w0;
            RefreshState state2 = RefreshState.None;
            Boolean bool = this.success;
            // Taken when the state is None while x0 is still Refreshing: then only x0 is reset to
            // None and nothing moves.
            if (state != state2 || smartRefreshLayout.x0 != RefreshState.Refreshing) {
                ValueAnimator valueAnimator = smartRefreshLayout.J0;
                // The else branch runs when an animator exists and the header is being dragged or
                // was just released. The animation is cut to zero duration and dropped. The state
                // then becomes None if animateSpinner(0) returns null, and PullDownCanceled
                // otherwise.
                if (valueAnimator == null || !state.isHeader || (!state.isDragging && state != RefreshState.RefreshReleased)) {
                    if (state == RefreshState.Refreshing) {
                        this.phase = i2 + 1;
                        // The repost happens before the state change, so the second phase follows
                        // delay ms after this point.
                        smartRefreshLayout.u0.postDelayed(this, this.delay);
                        smartRefreshLayout.v(RefreshState.RefreshFinish);
                        // FALSE calls x(false) here, TRUE is handled after the branches, and null
                        // calls neither.
                        if (bool == Boolean.FALSE) {
                            smartRefreshLayout.x(false);
                        }
                    }
                } else {
                    valueAnimator.setDuration(0L);
                    smartRefreshLayout.J0.cancel();
                    smartRefreshLayout.J0 = null;
                    if (layoutKernel.animateSpinner(0) == null) {
                        smartRefreshLayout.v(state2);
                    } else {
                        smartRefreshLayout.v(RefreshState.PullDownCanceled);
                    }
                }
            } else {
                smartRefreshLayout.x0 = state2;
            }
            // The TRUE case applies on every phase-0 path, including the branch that only resets
            // x0.
            if (bool == Boolean.TRUE) {
                smartRefreshLayout.x(true);
                return;
            }
            return;
        }
        RefreshHeader refreshHeader = smartRefreshLayout.q0;
        if (refreshHeader != null) {
            // With no header, 0 is used; the result is later passed as the second argument to m.
            i = refreshHeader.onFinish(smartRefreshLayout, this.reverse);
        } else {
            i = 0;
        }
        // Integer.MAX_VALUE ends the task here, leaving the spinner and state as they are.
        if (i == Integer.MAX_VALUE) {
            return;
        }
        // A gesture still marked active through n or b0 is ended first with synthetic events
        // stamped with the current time.
        if (smartRefreshLayout.n || smartRefreshLayout.b0) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            if (smartRefreshLayout.n) {
                float f = smartRefreshLayout.k;
                smartRefreshLayout.i = f;
                smartRefreshLayout.d = 0;
                smartRefreshLayout.n = false;
                // With n set, i, d and n are reset, then an ACTION_DOWN (0) and an ACTION_MOVE (2)
                // are sent at x j, with y values offset from k by b.
                SmartRefreshLayout.a(smartRefreshLayout, MotionEvent.obtain(jCurrentTimeMillis, jCurrentTimeMillis, 0, smartRefreshLayout.j, (f + smartRefreshLayout.b) - (smartRefreshLayout.a * 2), 0));
                SmartRefreshLayout.e(smartRefreshLayout, MotionEvent.obtain(jCurrentTimeMillis, jCurrentTimeMillis, 2, smartRefreshLayout.j, smartRefreshLayout.k + smartRefreshLayout.b, 0));
            }
            if (smartRefreshLayout.b0) {
                smartRefreshLayout.a0 = 0;
                // With b0 set, a0 is zeroed and an ACTION_UP (1) at (j, k) is sent before b0 and d
                // are cleared.
                SmartRefreshLayout.f(smartRefreshLayout, MotionEvent.obtain(jCurrentTimeMillis, jCurrentTimeMillis, 1, smartRefreshLayout.j, smartRefreshLayout.k, 0));
                smartRefreshLayout.b0 = false;
                smartRefreshLayout.d = 0;
            }
        }
        // The sign of b picks the final step. Positive runs m and, when O is set, attaches an
        // update listener from s0. Negative runs m alone. Zero moves the spinner to 0 and sets the
        // state to None right away.
        int i3 = smartRefreshLayout.b;
        if (i3 > 0) {
            ValueAnimator valueAnimatorM = smartRefreshLayout.m(0, i, viewDragHelper, iIntValue);
            SpinnerUpdateListener refreshComponent = null;
            if (smartRefreshLayout.O) {
                refreshComponent = smartRefreshLayout.s0.e(smartRefreshLayout.b);
            }
            if (valueAnimatorM != null && refreshComponent != null) {
                valueAnimatorM.addUpdateListener(refreshComponent);
                return;
            }
            return;
        }
        if (i3 < 0) {
            smartRefreshLayout.m(0, i, viewDragHelper, iIntValue);
            return;
        }
        layoutKernel.moveSpinner(0, false);
        layoutKernel.setState(RefreshState.None);
    }
}
