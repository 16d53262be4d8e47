/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks. Any activity
 * start switches the state to foreground at once. A stop asks the system for this process's
 * importance and may switch it back. Each real change is reported first to the overridable hook
 * and then to the optional listener, but only while notifyEnabled is set. Otherwise inForeground
 * changes silently.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public boolean inForeground, notifyEnabled;

    public ForegroundListener listener;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

        // Repeated starts while already in the foreground are ignored, so each transition is
        // reported at most once.
        if(!this.inForeground) {

            this.inForeground = true;

            if(this.notifyEnabled) {

                this.onForegroundChanged(true);

                ForegroundListener listener = this.listener;

                if(listener != null) {

                    listener.onForegroundChanged(true);

                }

            }

        }

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

        // getMyMemoryState fills in the passed object for the calling process, so the check needs
        // no context.
        ActivityManager.RunningAppProcessInfo activityManager = new ActivityManager.RunningAppProcessInfo();

        ActivityManager.getMyMemoryState(activityManager);

        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        boolean z = (activityManager.importance == 100 || this.isBackgroundOverride());

        if(this.inForeground != z) {

            this.inForeground = z;

            if(this.notifyEnabled) {

                this.onForegroundChanged(z);

                ForegroundListener listener = this.listener;

                if(listener != null) {

                    listener.onForegroundChanged(z);

                }

            }

        }

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    /**
     * Subclasses can return true here to keep the tracker in the foreground after any stop.
     */
    public boolean isBackgroundOverride() {

        return false;

    }

    public void onForegroundChanged(boolean z) {

    }

}
