/*
 * Counts resumed activities and, when the count goes from zero to one, either raises ON_RESUME on
 * the registry (the first time only) or cancels the delayed task queued on the handler.
 * resumePending makes sure ON_RESUME is dispatched from this method at most once.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;

public final class AppVisibilityTracker implements LifecycleOwner {
    public static final AppVisibilityTracker INSTANCE = new AppVisibilityTracker();

    public int startedCount;
    public int resumedCount;
    public Handler handler;
    public boolean resumePending = true;
    public boolean startPending = true;
    public final LifecycleEventRegistry registry = new LifecycleEventRegistry(this);
    public final InsetsApplier delayedTask = new InsetsApplier(this, 17);
    public final DecorViewWrapper initListener = new DecorViewWrapper(this, 0);

    @Override
    public RequestCallback getLifecycle() {
        return registry;
    }

    public final void onActivityResumed() {
        int count = resumedCount + 1;
        resumedCount = count;
        // Only the change from zero to one resumed activities matters; the second and later
        // resumes only increase the count.
        if (count == 1) {
            if (resumePending) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                resumePending = false;
            } else {
                // After the first resume, a new first resume cancels any pending delayedTask.
                Handler handler = this.handler;
                handler.removeCallbacks(delayedTask);
            }
        }
    }
}
