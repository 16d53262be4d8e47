/*
 * Wraps the platform predictive-back API. It fetches an activity's back dispatcher, registers a
 * BackPressHandler wrapped in a callback adapter, and unregisters that callback again. Dispatcher
 * and callback are passed around as Object and converted through MultiCallback on each use, so
 * callers can hold them without naming the platform types.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import j$.util.Objects;

public abstract class OnBackInvokedCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * Returns the adapter because unregisterCallback needs that same object later; the handler
     * must be non-null.
     */
    public static OnBackInvokedCallback registerCallback(Object dispatcherObj, BackPressHandler handler) {
        Objects.requireNonNull(handler);
        BackInvokedCallbackAdapter callback = new BackInvokedCallbackAdapter(handler, 0);
        // 1000000 is OnBackInvokedDispatcher.PRIORITY_OVERLAY, so this callback takes back events
        // before callbacks registered at the default priority.
        MultiCallback.asOnBackInvokedDispatcher(dispatcherObj).registerOnBackInvokedCallback(1000000, callback);
        return callback;
    }

    public static void unregisterCallback(Object dispatcherObj, Object callbackObj) {
        OnBackInvokedCallback callback = MultiCallback.asOnBackInvokedCallback(callbackObj);
        OnBackInvokedDispatcher dispatcher = MultiCallback.asOnBackInvokedDispatcher(dispatcherObj);
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }
}
