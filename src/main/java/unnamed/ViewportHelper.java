/*
 * Process-wide holder of shared atomic counters, a concurrent cache and a lazily built Handler.
 * Loading the class posts the cleanup and flush tasks to that handler once. applyDelta shifts a
 * viewport state's current value and reports any change to the state's loader.
 */
package unnamed;

import android.os.Handler;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewportHelper {
    public static final AtomicInteger activeRequests = new AtomicInteger(0);
    public static final AtomicInteger completedCount = new AtomicInteger(0);
    public static final AtomicInteger failedCount = new AtomicInteger(0);
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final LazyValue mainHandler;
    public static final SdkTaskRunnable cleanupTask;
    public static final SdkTaskRunnable flushTask;

    static {
        mainHandler = kotlin.a.a(new SwitchingSupplier2(1));
        cleanupTask = new SdkTaskRunnable(5);
        flushTask = new SdkTaskRunnable(6);
        ((Handler) mainHandler.getValue()).post(cleanupTask);
        ((Handler) mainHandler.getValue()).post(flushTask);
    }

    public static void applyDelta(ViewportSpec spec, int delta) {
        int size = spec.size;
        ViewportState state = spec.state;
        // The lower bound is half the spec size, never below 1. Example: size 10, current 4 and
        // delta -3 clamp 1 into 5..10, giving 5.
        float raw = size * 0.5F;
        if (raw < 1.0F) {
            raw = 1.0F;
        }

        int target = MathUtil.clamp(state.current + delta, (int) raw, size);
        int current = state.current;
        // Only enabled states whose value changed are updated. The result is clamped again to
        // 1..max and handed to the loader if one is set.
        if (target != current && target != current && state.enabled) {
            state.current = MathUtil.clamp(target, 1, state.max);
            Loader loader = state.getLoader();
            if (loader != null) {
                loader.update(state.current);
            }
        }
    }
}
