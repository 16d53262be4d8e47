/*
 * Feeds app-wide activity lifecycle events into one shared AppVisibilityTracker. Before each
 * activity is created, it registers ResumeStartCallbacks on that activity. On pause it decrements
 * startedCount and, when that reaches zero, posts delayedPauseRunnable after 700 ms. On stop it
 * decrements stoppedCount; when the last started activity stops and firstResume is set, it sends
 * ON_STOP to the tracker's registry. Below API 29 it also points the report fragment's listener at
 * initRunnable.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

public final class LifecycleCallbacksAdapter extends EmptyLifecycleCallbacks {
    final AppVisibilityTracker visibilityTracker;

    public LifecycleCallbacksAdapter(AppVisibilityTracker visibilityTracker) {
        this.visibilityTracker = visibilityTracker;
    }

    @Override // unnamed.EmptyLifecycleCallbacks, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (Build.VERSION.SDK_INT < 29) {
            int i = LifecycleReportFragment.initMarker;
            // Expects the report fragment to be on the activity already with this tag and type;
            // the cast and field write depend on it.
            Fragment findFragmentByTag = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            ((LifecycleReportFragment) findFragmentByTag).listener = this.visibilityTracker.initRunnable;
        }
    }

    @Override // unnamed.EmptyLifecycleCallbacks, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        AppVisibilityTracker registry = this.visibilityTracker;
        if (--registry.startedCount == 0) {
            Handler handler = registry.handler;
            Runnable runnable = this.visibilityTracker.delayedPauseRunnable;
            // Posted only on the drop to zero, so pausing one activity while another stays resumed
            // posts nothing.
            handler.postDelayed(runnable, 700L);
        }
    }

    @Override // unnamed.EmptyLifecycleCallbacks, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        ActivityLifecycleCompat.registerActivityCallbacks(activity, new ResumeStartCallbacks(this.visibilityTracker));
    }

    @Override // unnamed.EmptyLifecycleCallbacks, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        AppVisibilityTracker registry = this.visibilityTracker;
        registry.stoppedCount--;
        // This decrement pairs with the increment in ResumeStartCallbacks.onActivityPostStarted,
        // and ON_STOP fires only on the 1 to 0 step. Setting isResumed lets the next 0 to 1 start
        // send ON_START.
        if (registry.stoppedCount == 0 && registry.firstResume) {
            registry.registry.handleEvent(Lifecycle.Event.ON_STOP);
            registry.isResumed = true;
        }
    }
}
