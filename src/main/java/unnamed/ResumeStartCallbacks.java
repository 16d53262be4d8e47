/*
 * Per-activity callbacks that count started activities for the shared tracker and forward
 * post-resume to it. When stoppedCount goes from 0 to 1 while isResumed is set, it sends ON_START
 * and clears isResumed. This mirrors the ON_STOP step in
 * LifecycleCallbacksAdapter.onActivityStopped, so starts and stops alternate.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public final class ResumeStartCallbacks extends EmptyLifecycleCallbacks {
    final AppVisibilityTracker visibilityTracker;

    public ResumeStartCallbacks(AppVisibilityTracker visibilityTracker) {
        this.visibilityTracker = visibilityTracker;
    }

    @Override // unnamed.EmptyLifecycleCallbacks, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPostResumed(Activity activity) {
        this.visibilityTracker.onActivityResumed();
    }

    @Override // unnamed.EmptyLifecycleCallbacks, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPostStarted(Activity activity) {
        AppVisibilityTracker registry = this.visibilityTracker;
        registry.stoppedCount++;
        if (registry.stoppedCount == 1 && registry.isResumed) {
            registry.registry.handleEvent(Lifecycle.Event.ON_START);
            registry.isResumed = false;
        }
    }
}
