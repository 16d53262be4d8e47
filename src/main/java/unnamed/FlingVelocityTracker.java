/*
 * Turns a stream of scroll MotionEvents on one axis into fling velocities for a ScrollHandler.
 * Each onScrollEvent call refreshes the cached min and max fling velocity when the source, device
 * or axis changes, and feeds the event to a VelocityTracker. It then reads the axis velocity,
 * scales it by handler.getOffset() and, if it reaches the minimum, passes it to handler.onScroll
 * clamped to the maximum. Before API 34, rotary-encoder scrolls get their own 20-sample ring
 * buffer, kept in WeakRegistry and keyed by the tracker, whose velocity serves AXIS_SCROLL. A new
 * configuration or a change of direction calls handler.reset.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.util.Map;

/**
 * Tracks the velocity of scroll events and hands fling velocities to a {@link ScrollHandler}.
 */
public final class FlingVelocityTracker {

    public final Context context;
    public final ScrollHandler handler;

    /**
     * Created lazily on the first tracked event, and recycled when fling is disabled for the
     * current configuration.
     */
    public VelocityTracker velocityTracker;
    /**
     * Starts at -1, which matches no MotionEvent axis constant, so the first event is always
     * treated as a new configuration.
     */
    public int axis = -1;
    /**
     * Last velocity passed to onScroll if the handler consumed it, else 0; its sign is compared
     * with the next velocity to detect a change of direction.
     */
    public float scrollVelocity;

    // most recent invocation parameters
    public int lastSource = -1;
    public int lastDeviceId = -1;
    // min and max fling velocity; the defaults do not depend on the handler's factor
    public final int[] flingRange = new int[] { Integer.MAX_VALUE, 0 };

    public FlingVelocityTracker(Context context, ScrollHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public final void onScrollEvent(MotionEvent event, int axis) {
        int source = event.getSource();
        int deviceId = event.getDeviceId();
        boolean isNewConfig =
                lastSource != source
                || lastDeviceId != deviceId
                || this.axis != axis;
        if (isNewConfig) {
            // find new range for fling velocity
            ViewConfiguration vc = ViewConfiguration.get(context);
            int minVelocity;
            if (Build.VERSION.SDK_INT >= 34) {
                minVelocity = AndroidViewUtils.getScaledMinimumFlingVelocity(vc, event.getDeviceId(), axis,
                        event.getSource());
            } else {
                // Before API 34, fling starts disabled at MAX_VALUE and is enabled only when the
                // device reports a motion range for this axis and source.
                minVelocity = Integer.MAX_VALUE;
                InputDevice device = InputDevice.getDevice(event.getDeviceId());
                if (device != null && device.getMotionRange(axis, event.getSource()) != null) {
                    Resources resources = context.getResources();
                    int identifier = -1;
                    // Only rotary-encoder AXIS_SCROLL looks up the framework dimen. Identifier -1
                    // means no lookup, so the ViewConfiguration value is used; 0 means the
                    // resource was not found, so the value stays MAX_VALUE.
                    if (event.getSource() == InputDevice.SOURCE_ROTARY_ENCODER && axis == MotionEvent.AXIS_SCROLL) {
                        identifier = resources.getIdentifier("config_viewMinRotaryEncoderFlingVelocity", "dimen",
                                "android");
                    }
                    if (identifier == -1) {
                        minVelocity = vc.getScaledMinimumFlingVelocity();
                    } else if (identifier != 0) {
                        minVelocity = resources.getDimensionPixelSize(identifier);
                        // A negative dimension also disables fling.
                        if (minVelocity < 0) {
                            minVelocity = Integer.MAX_VALUE;
                        }
                    }
                }
            }
            flingRange[0] = minVelocity;
            int maxVelocity;
            if (Build.VERSION.SDK_INT >= 34) {
                maxVelocity = AndroidViewUtils.getScaledMaximumFlingVelocity(vc, event.getDeviceId(), axis,
                        event.getSource());
            } else {
                // The maximum mirrors the minimum lookup, with MIN_VALUE as the fallback when
                // nothing applies.
                maxVelocity = Integer.MIN_VALUE;
                InputDevice device = InputDevice.getDevice(event.getDeviceId());
                if (device != null && device.getMotionRange(axis, event.getSource()) != null) {
                    Resources resources = context.getResources();
                    int identifier = -1;
                    if (event.getSource() == InputDevice.SOURCE_ROTARY_ENCODER && axis == MotionEvent.AXIS_SCROLL) {
                        identifier = resources.getIdentifier("config_viewMaxRotaryEncoderFlingVelocity", "dimen",
                                "android");
                    }
                    if (identifier == -1) {
                        maxVelocity = vc.getScaledMaximumFlingVelocity();
                    } else if (identifier != 0) {
                        maxVelocity = resources.getDimensionPixelSize(identifier);
                        if (maxVelocity < 0) {
                            maxVelocity = Integer.MIN_VALUE;
                        }
                    }
                }
            }
            flingRange[1] = maxVelocity;
            this.lastSource = source;
            this.lastDeviceId = deviceId;
            this.axis = axis;
        }

        if (flingRange[0] == Integer.MAX_VALUE) {
            // fling velocity is disabled - we can stop capturing events
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            return;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        VelocityTracker tracker = velocityTracker;
        tracker.addMovement(event);

        // Before API 34 rotary encoder scrolls are tracked separately from the framework tracker.
        if (Build.VERSION.SDK_INT < 34 && event.getSource() == InputDevice.SOURCE_ROTARY_ENCODER) {
            Map states = WeakRegistry.instances;
            // There is one state per tracker instance, and the tracker is kept across events, so
            // the buffer persists until fling is disabled and a new tracker is obtained.
            if (!states.containsKey(tracker)) {
                states.put(tracker, new RotaryVelocityState());
            }
            RotaryVelocityState state = (RotaryVelocityState) states.get(tracker);
            long[] eventTimes = state.eventTimes;
            long eventTime = event.getEventTime();
            // a gap of more than 40 ms starts a new series of samples
            if (state.count != 0 && eventTime - eventTimes[state.index] > 40L) {
                state.count = 0;
                state.velocity = 0.0F;
            }
            // index points at the newest sample and count caps at 20, so the buffer holds the
            // latest 20 scroll deltas with their times.
            int index = state.index = (state.index + 1) % 20;
            if (state.count != 20) {
                state.count++;
            }
            state.axisValues[index] = event.getAxisValue(MotionEvent.AXIS_SCROLL);
            eventTimes[state.index] = eventTime;
        }
        // track velocity
        tracker.computeCurrentVelocity(1000 /* px/s */, Float.MAX_VALUE);
        RotaryVelocityState state = (RotaryVelocityState) WeakRegistry.instances.get(tracker);
        if (state != null) {
            float[] axisValues = state.axisValues;
            long[] eventTimes = state.eventTimes;
            int count = state.count;
            float velocity;
            if (count >= 2) {
                int lastIndex = state.index;
                // start is the oldest kept sample: with index 3 and count 5 it is (3 + 20 - 4) %
                // 20 = 19, covering slots 19, 0, 1, 2 and 3.
                int start = (lastIndex + 20 - (count - 1)) % 20;
                long lastTime = eventTimes[lastIndex];
                long startTime;
                int remaining;
                // drop samples that are more than 100 ms older than the latest one
                while (true) {
                    startTime = eventTimes[start];
                    remaining = state.count;
                    // The newest sample always passes this test, so the loop ends with at least
                    // one sample left.
                    if (lastTime - startTime <= 100L) {
                        break;
                    }
                    remaining--;
                    state.count = remaining;
                    start = (start + 1) % 20;
                }
                if (remaining >= 2) {
                    // With two samples, the velocity is the second delta over the time between
                    // them, or 0 when both share a timestamp, which avoids dividing by zero.
                    if (remaining == 2) {
                        int next = (start + 1) % 20;
                        long nextTime = eventTimes[next];
                        if (startTime == nextTime) {
                            velocity = 0.0F;
                        } else {
                            velocity = axisValues[next] / (nextTime - startTime);
                        }
                    } else {
                        // With more samples, work accumulates |v| times the change from the
                        // velocity implied so far, sign(work)·sqrt(2|work|), skipping pairs with
                        // equal times; the first counted pair is halved. The final work converts
                        // back to a velocity the same way.
                        float work = 0.0F;
                        int pairs = 0;
                        for (int k = 0; k < state.count - 1; k++) {
                            int from = k + start;
                            long fromTime = eventTimes[from % 20];
                            int to = (from + 1) % 20;
                            if (eventTimes[to] != fromTime) {
                                pairs++;
                                float previousVelocity = (work < 0.0F ? -1.0F : 1.0F)
                                        * (float) Math.sqrt(Math.abs(work) * 2.0F);
                                float sampleVelocity = axisValues[to] / (eventTimes[to] - fromTime);
                                work += Math.abs(sampleVelocity) * (sampleVelocity - previousVelocity);
                                if (pairs == 1) {
                                    work *= 0.5F;
                                }
                            }
                        }
                        velocity = (work < 0.0F ? -1.0F : 1.0F) * (float) Math.sqrt(Math.abs(work) * 2.0F);
                    }
                } else {
                    velocity = 0.0F;
                }
            } else {
                velocity = 0.0F;
            }
            // Deltas per millisecond become per second, and the result is clamped to the finite
            // float range, so infinities become ±MAX_VALUE.
            state.velocity = velocity * 1000.0F;
            if (state.velocity < -Float.MAX_VALUE) {
                state.velocity = -Float.MAX_VALUE;
            } else if (state.velocity > Float.MAX_VALUE) {
                state.velocity = Float.MAX_VALUE;
            }
        }

        float currentVelocity;
        if (Build.VERSION.SDK_INT >= 34) {
            currentVelocity = AndroidViewUtils.getAxisVelocity(tracker, axis);
        } else if (axis == MotionEvent.AXIS_X) {
            currentVelocity = tracker.getXVelocity();
        } else if (axis == MotionEvent.AXIS_Y) {
            currentVelocity = tracker.getYVelocity();
        } else {
            // Other axes before API 34 use the rotary velocity only for AXIS_SCROLL on a tracker
            // that has rotary state; anything else is 0.
            RotaryVelocityState rotaryState = (RotaryVelocityState) WeakRegistry.instances.get(tracker);
            currentVelocity = rotaryState != null && axis == MotionEvent.AXIS_SCROLL ? rotaryState.velocity : 0.0F;
        }

        // reset the handler when the configuration or the scroll direction changes
        float factoredVelocity = currentVelocity * handler.getOffset();
        final float velocityDirection = Math.signum(factoredVelocity);
        // A reset also happens after an unconsumed event: scrollVelocity is then 0, so any nonzero
        // velocity differs in sign.
        if (isNewConfig
                || velocityDirection != Math.signum(scrollVelocity) && velocityDirection != 0.0F) {
            handler.reset();
        }

        // Velocities below the minimum stop here without touching scrollVelocity.
        if (Math.abs(factoredVelocity) < flingRange[0]) {
            return;
        }

        int max = flingRange[1];
        // Clamped to ±max; with max 8000, a factored velocity of -9500 becomes -8000.
        factoredVelocity = Math.max(-max, Math.min(factoredVelocity, max));
        final boolean velocityConsumed = handler.onScroll(factoredVelocity);
        scrollVelocity = velocityConsumed ? factoredVelocity : 0.0F;
    }

}
