/*
 * Static helpers for the platform back-invocation API: find a view's dispatcher, wrap a Runnable
 * as a callback, and register or unregister it. Register and unregister take Object and cast, so
 * callers must pass a dispatcher first and a callback second.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackDispatcherCompat {

    public static OnBackInvokedDispatcher findDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback createCallback(Runnable runnable) {
        Objects.requireNonNull(runnable);
        return new BackInvokedCallbackAdapter(runnable, 4);
    }

    /**
     * Priority 1000000 is above the default priority 0, so this callback is offered back events
     * before default-priority ones.
     */
    public static void registerCallback(Object obj, Object obj2) {
        ((OnBackInvokedDispatcher) obj).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) obj2);
    }

    public static void unregisterCallback(Object obj, Object obj2) {
        ((OnBackInvokedDispatcher) obj).unregisterOnBackInvokedCallback((OnBackInvokedCallback) obj2);
    }
}
