/*
 * Forwards Application activity lifecycle events to the sessions object in sessionCoordinator.
 * Only onActivityPaused and onActivityResumed do work, calling b() and c() on it, and every other
 * callback is empty. The instance receives events only after it is registered through
 * Application.registerActivityLifecycleCallbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * This is set once in the constructor and shared by the pause and resume callbacks.
     */
    public final com.google.firebase.sessions.d sessionCoordinator;

    public SessionLifecycleCallbacks(com.google.firebase.sessions.d dVar) {
        this.sessionCoordinator = dVar;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        this.sessionCoordinator.b();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        this.sessionCoordinator.c();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }
}
