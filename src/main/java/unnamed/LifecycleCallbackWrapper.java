/*
 * Reacts to lifecycle events in one of two ways, picked by kind. In kind 0, on ON_CREATE it gets
 * the back-invocation dispatcher for the argument, stores it on the target, then calls one of the
 * target's methods with the target's own field. In every other kind, on ON_DESTROY it removes the
 * observer from the source, so the observer lives no longer than the host. Other events are
 * ignored apart from null checks.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle$Event;

public final class LifecycleCallbackWrapper implements LifecycleEventListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * n picks the branch, and a and b are cast to that branch's types in onStateChanged.
     * Mismatched objects throw ClassCastException only when an event arrives.
     */
    public LifecycleCallbackWrapper(int n, Object a, Object b) {
        kind = n;
        target = a;
        argument = b;
    }

    @Override
    public final void onStateChanged(LifecycleHost host, Lifecycle$Event event) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    androidx.activity.d dispatcherOwner = (androidx.activity.d) target;
                    androidx.activity.a activity = (androidx.activity.a) argument;
                    dispatcherOwner.getClass();
                    // The dispatcher is fetched only on ON_CREATE. Later events leave the stored
                    // dispatcher as it is.
                    if (event == Lifecycle$Event.ON_CREATE) {
                        OnBackInvokedDispatcher dispatcher = BackInvokedApi.INSTANCE.getDispatcher(activity);
                        dispatcher.getClass();
                        dispatcherOwner.e = dispatcher;
                        dispatcherOwner.e(dispatcherOwner.g);
                    }
                    return;
                }
            default:
                {
                    ObservableSource source = (ObservableSource) target;
                    SourceObserver observer = (SourceObserver) argument;
                    // Removing the observer on destroy stops the source from keeping it after the
                    // host is gone. For every other event the source is only null-checked.
                    if (event == Lifecycle$Event.ON_DESTROY) {
                        source.removeObserver(observer);
                    } else {
                        source.getClass();
                    }
                    return;
                }
        }
    }
}
