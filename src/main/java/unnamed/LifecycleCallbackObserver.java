/*
 * Reacts to lifecycle events in one of three ways chosen by kind, casting target to the type that
 * kind expects.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle$Event;

public final class LifecycleCallbackObserver implements LifecycleEventListener {
    public final int kind;
    public final Object target;

    public LifecycleCallbackObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, Lifecycle$Event event) {
        Window window;
        Activity activity;
        switch(this.kind) {
            // Kind 0: on ON_STOP, cancels pending input events on the activity's decor view.
            // peekDecorView returns null rather than creating a view, so a window that is not set
            // up yet is skipped.
            case 0:
                activity = (Activity)((androidx.activity.a)this.target);
                if (event == Lifecycle$Event.ON_STOP) {
                    window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.peekDecorView();
                        if (decorView != null) {
                            decorView.cancelPendingInputEvents();
                        }
                    }
                }

                return;
            case 1:
                // Kind 1 passes the source and event to a static method on the target's class.
                androidx.activity.a.w((androidx.activity.a)this.target, source, event);
                return;
            // Any other kind treats target as a StateHolder: started becomes true on ON_START and
            // false on ON_STOP, and other events leave it as it is.
            default:
                ((StateHolder)this.target).getClass();
                if (event == Lifecycle$Event.ON_START) {
                    ((StateHolder)this.target).started = true;
                } else if (event == Lifecycle$Event.ON_STOP) {
                    ((StateHolder)this.target).started = false;
                }

                return;
        }
    }
}
