/*
 * Attaches to an activity's global layout events and turns each layout pass into a DeferredTask
 * built with mode 15. The task runs directly when the caller is already on the main thread and is
 * posted through a main-looper handler otherwise. Both entry points do nothing once CrashShield
 * lists this object as crashing. Any throwable is handed to CrashShield instead of propagating
 * into the view tree.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityLayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final HashMap registry = new HashMap<>();
    /**
     * A weak reference, so the listener does not keep the activity from being garbage collected.
     */
    public final WeakReference activityRef;
    public final Handler handler;
    public final AtomicBoolean posted;

    public ActivityLayoutListener(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // The handler is bound to the main looper, so a posted task runs on the UI thread
        // whichever thread posted it.
        this.handler = new Handler(Looper.getMainLooper());
        this.posted = new AtomicBoolean(false);
    }

    public final void dispatchLayoutCheck() {
        if (CrashShield.crashingObjects.contains(this)) {
            return;
        }
        try {
            DeferredTask task = new DeferredTask(this, 15);
            // Runs at once on the main thread, otherwise posts to it.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
                return;
            }
            this.handler.post(task);
            return;
        }
        catch (Throwable throwable) {
            CrashShield.handleThrowable(this, throwable);
            return;
        }
    }

    @Override
    public final void onGlobalLayout() {
        if (CrashShield.crashingObjects.contains(this)) {
            return;
        }
        try {
            this.dispatchLayoutCheck();
            return;
        }
        catch (Throwable throwable) {
            CrashShield.handleThrowable(this, throwable);
            return;
        }
    }
}
