/*
 * Turns touches on a list into automatic scrolling while the finger rests near one of its edges.
 * While enabled, each down or move event computes a signed speed per axis from how deep the touch
 * sits in an edge zone and stores both speeds in scrollState. It then starts a ScrollRunnable when
 * nothing is animating and the list can still move vertically. The animating and scrollPending
 * flags are shared with that runnable, which receives this listener. An up or cancel event either
 * clears animating or records the final timing, and onTouch returns false on every path so the
 * touched view still gets each event.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

// Scrolls the list while a touch rests near one of its edges.
public final class AutoScrollTouchListener implements View.OnTouchListener {
    /**
     * Used as the delay before the first scroll step of a gesture.
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public boolean enabled;
    public boolean dragging;
    public boolean eventHandled;
    public boolean scrollPending;
    /**
     * listView and view are both set to the same list passed to the constructor.
     */
    public final MenuListViewBase listView;
    public final MenuListViewBase view;
    public ScrollRunnable scrollRunnable;
    public final float[] relativeVelocity;
    public final float[] maxEdges;
    public final float[] acceleration;
    public final float[] minVelocity;
    public final float[] maxVelocity;
    public final int edgeMode;
    public final int delay;
    public final ScrollState scrollState;
    public final AccelerateInterpolator interpolator;
    public boolean animating;

    public AutoScrollTouchListener(MenuListViewBase listView) {
        ScrollState state = new ScrollState();
        // Marks the state as never started, with no previous timestamp.
        state.startTime = Long.MIN_VALUE;
        state.lastTime = -1L;
        state.deltaTime = 0L;
        scrollState = state;
        interpolator = new AccelerateInterpolator();
        relativeVelocity = new float[]{0, 0};
        maxEdges = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        acceleration = new float[]{0, 0};
        minVelocity = new float[]{0, 0};
        maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.view = listView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // 1575 dp per second is rounded to whole pixels and divided by 1000 to give pixels per
        // millisecond, so density 2.0 gives 3150 / 1000 = 3.15. The minimum below is computed the
        // same way from 315, giving 0.63 at that density.
        float convertedMaxVelocity = (int) ((1575.0f * density) + 0.5f) / 1000.0f;
        maxVelocity[0] = convertedMaxVelocity;
        maxVelocity[1] = convertedMaxVelocity;
        float convertedMinVelocity = (int) ((315.0f * density) + 0.5f) / 1000.0f;
        minVelocity[0] = convertedMinVelocity;
        minVelocity[1] = convertedMinVelocity;
        edgeMode = 1;
        maxEdges[0] = Float.MAX_VALUE;
        maxEdges[1] = Float.MAX_VALUE;
        // Each edge zone spans 20% of the view's size on that axis.
        relativeVelocity[0] = 0.2f;
        relativeVelocity[1] = 0.2f;
        acceleration[0] = 0.001f;
        acceleration[1] = 0.001f;
        delay = tapTimeout;
        scrollState.duration = 500;
        scrollState.maxElapsed = 500;
        this.listView = listView;
    }

    /**
     * Clamps value into [min, max]. Because max is checked first, if min exceeds max any value
     * above max returns max.
     */
    public static float constrain(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * The edge zone is relativeVelocity times size, capped by maxEdges. The far-edge strength
     * minus the near-edge strength gives the direction; the interpolator squares its magnitude,
     * then it is scaled by acceleration times padding and clamped between the minimum and maximum
     * speed. Worked example with size 1000, padding 1000 and density 2.0: position 50 gives zone
     * 200, near strength 0.75 and far strength 0. That yields -0.5625, scaled by 1 and raised to
     * the minimum speed, so -0.63, scrolling toward the start.
     */
    public final float computeTargetVelocity(float position, float size, float padding, int axis) {
        float targetVelocity = constrain(relativeVelocity[axis] * size, 0, maxEdges[axis]);
        float beforeEdge = computeEdgeValue(position, targetVelocity);
        float afterEdge = computeEdgeValue(size - position, targetVelocity);
        float variation = afterEdge - beforeEdge;
        float result;
        if (variation < 0) {
            result = -interpolator.getInterpolation(-variation);
            result = constrain(result, -1, 1);
        } else if (variation > 0) {
            result = interpolator.getInterpolation(variation);
            result = constrain(result, -1, 1);
        } else {
            result = 0;
        }
        // A touch outside both zones, or equally deep in both, gives no speed at all rather than
        // the minimum speed.
        if (result == 0) {
            return 0;
        }
        float targetAcceleration = acceleration[axis];
        float minVelocity = this.minVelocity[axis];
        float maxVelocity = this.maxVelocity[axis];
        float targetComponent = targetAcceleration * padding;
        if (result > 0) {
            return constrain(result * targetComponent, minVelocity, maxVelocity);
        }
        return -constrain(-result * targetComponent, minVelocity, maxVelocity);
    }

    /**
     * Returns a strength from 0 to 1 for how far position lies inside a zone of width size,
     * measured from an edge.
     */
    public final float computeEdgeValue(float position, float size) {
        // A zero-width zone returns 0 and avoids dividing by zero.
        if (size == 0) {
            return 0;
        }
        switch (edgeMode) {
            // Modes 0 and 1 fall linearly from 1 at the edge to 0 at the zone's end. A negative
            // position, past the edge, gives 1 only in mode 1 while a scroll is already animating.
            case 0, 1 -> {
                if (position < size) {
                    if (position >= 0) {
                        return 1 - position / size;
                    }
                    if (animating && edgeMode == 1) {
                        return 1;
                    }
                }
            }
            // Mode 2 responds only to positions past the edge, and its strength grows as the touch
            // moves further out.
            case 2 -> {
                if (position < 0) {
                    return position / -size;
                }
            }
        }
        return 0;
    }

    /**
     * Called on up or cancel. If scrollPending is still set, this only clears animating. Otherwise
     * it stores the time since startTime, clamped to 0 through maxElapsed, along with the current
     * delta and timestamp.
     */
    public final void updateScrollPosition() {
        if (scrollPending) {
            animating = false;
        } else {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            int absDeltaTime = (int) (currentTime - scrollState.startTime);
            int duration = scrollState.maxElapsed;
            if (absDeltaTime > duration) {
                absDeltaTime = duration;
            } else if (absDeltaTime < 0) {
                absDeltaTime = 0;
            }
            scrollState.elapsed = absDeltaTime;
            scrollState.delta = scrollState.computeDelta(currentTime);
            scrollState.lastTime = currentTime;
        }
    }

    public final boolean canScrollList() {
        float variation = scrollState.y;
        // Takes the sign of the vertical speed. A speed of 0 gives NaN, which casts to 0 and makes
        // the method return false.
        int deltaY = (int) (variation / Math.abs(variation));
        Math.abs(scrollState.x);

        if (deltaY == 0) {
            return false;
        }
        int itemCount = listView.getCount();
        // An empty list cannot scroll.
        if (itemCount == 0) {
            return false;
        }
        int childCount = listView.getChildCount();
        int pos = listView.getFirstVisiblePosition();

        if (deltaY > 0) {
            // Scrolling down is possible while items remain below the visible ones or the last
            // child extends past the bottom. Scrolling up is possible while items lie above or the
            // first child starts above the top.
            return pos + childCount < itemCount || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight();
        } else if (deltaY < 0) {
            return pos > 0 || listView.getChildAt(0).getTop() < 0;
        }

        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (enabled) {
            switch (event.getActionMasked()) {
                // Down resets the gesture flags and then falls through to be handled like a move.
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    eventHandled = false;
                case MotionEvent.ACTION_MOVE:
                    float targetVelocityX = computeTargetVelocity(event.getX(), v.getWidth(), view.getWidth(), 0);
                    float targetVelocityY = computeTargetVelocity(event.getY(), v.getHeight(), view.getHeight(), 1);
                    scrollState.x = targetVelocityX;
                    scrollState.y = targetVelocityY;

                    // A new run starts only when none is animating. The runnable is created once
                    // and reused.
                    if (!animating && canScrollList()) {
                        if (scrollRunnable == null) {
                            scrollRunnable = new ScrollRunnable(this, 2);
                        }
                        animating = true;
                        scrollPending = true;
                        int animationDelay = delay;
                        // The first start in a gesture waits for the delay through the view's
                        // animation queue. Later starts in the same gesture run at once, because
                        // eventHandled stays true until the next down.
                        if (!eventHandled && animationDelay > 0) {
                            view.postOnAnimationDelayed(scrollRunnable, animationDelay);
                        } else {
                            scrollRunnable.run();
                        }
                        eventHandled = true;
                    }
                    break;
                case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL:
                    updateScrollPosition();
                    break;
            }
        }
        return false;
    }
}
