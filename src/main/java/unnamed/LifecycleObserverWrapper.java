/*
 * One lifecycle listener whose behaviour is picked by kind, with target and extra holding the two
 * objects that behaviour needs. Kind 0 calls the matching FullLifecycleObserver callback and then
 * passes the event on to an optional next listener. Kind 1 places a fragment into its view holder,
 * but only when the fragment manager has not saved state and the holder's view is attached. Kind 2
 * cancels a delayed task on destroy, and kind 3 removes itself from a request and releases a
 * deferred resource on start. Every other kind runs the handler methods that a ClassInfo lists for
 * the event and for ON_ANY.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class LifecycleObserverWrapper implements LifecycleEventListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public LifecycleObserverWrapper(FullLifecycleObserver observer, LifecycleEventListener next) {
        kind = 0;
        // Throws NullPointerException at once for a null observer.
        observer.getClass();
        this.target = observer;
        this.extra = next;
    }

    public LifecycleObserverWrapper(FragmentStateAdapterBase adapter, SimpleViewHolder2 holder) {
        // The adapter goes into extra and the holder into target, which is how case 1 reads them
        // back.
        kind = 1;
        this.extra = adapter;
        this.target = holder;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (kind) {
            case 0:
                FullLifecycleObserver fullLifecycleObserver = (FullLifecycleObserver) target;
                LifecycleEventListener optional = (LifecycleEventListener) extra;
                switch (event) {
                    case ON_CREATE:
                        fullLifecycleObserver.onCreate(owner);
                        break;
                    case ON_START:
                        fullLifecycleObserver.onStart(owner);
                        break;
                    case ON_RESUME:
                        fullLifecycleObserver.onResume(owner);
                        break;
                    case ON_PAUSE:
                        fullLifecycleObserver.onPause(owner);
                        break;
                    case ON_STOP:
                        fullLifecycleObserver.onStop(owner);
                        break;
                    case ON_DESTROY:
                        fullLifecycleObserver.onDestroy(owner);
                        break;
                    // ON_ANY is only logged and returns early, so the next listener never receives
                    // it.
                    case ON_ANY:
                        Logger3.warn("ON_ANY must not been send by anybody");
                        return;
                }
                if (optional != null) {
                    optional.onStateChanged(owner, event);
                    return;
                }
                return;

            case 1: { // Handling for kind == 1
                SimpleViewHolder2 holder = (SimpleViewHolder2) target;
                FragmentStateAdapterBase adapter = (FragmentStateAdapterBase) extra;

                // While the fragment manager's state is saved nothing happens here, so the
                // listener remains for a later event.
                if (adapter.fragmentManager.isStateSaved()) {
                    return;
                }

                owner.getLifecycle().b(this);

                View view = (FrameLayout) holder.itemView;
                WeakHashMap tags = ViewTagRegistry.tags;
                if (view.isAttachedToWindow()) {
                    adapter.placeFragmentInViewHolder(holder);
                }
                return;
            }

            case 2: // Handling for kind == 2
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ((Handler) target).removeCallbacks((DelayedTask) extra);
                    owner.getLifecycle().b(this);
                }
                return;

            case 3: // Handling for kind == 3
                if (event == Lifecycle.Event.ON_START) {
                    ((RequestCallback) target).removeObserver(this);
                    ((DeferredRelease) extra).release();
                }
                return;

            // Reached by kind 4 and by any kind outside 0 to 3.
            default: { // Handling for kind == 4
                ClassInfo info = (ClassInfo) extra;
                HashMap map = info.handlers;
                
                List eventMethods = (List) map.get(event);
                // Handlers for the event itself run before those registered for ON_ANY.
                ClassInfo.invokeCallbacks(eventMethods, owner, event, target);
                
                List anyMethods = (List) map.get(Lifecycle.Event.ON_ANY);
                ClassInfo.invokeCallbacks(anyMethods, owner, event, target);
                return;
            }
        }
    }

    /**
     * Lets a caller pick any kind; kinds 2 and 3 have no other constructor and need a Handler with
     * a DelayedTask, or a RequestCallback with a DeferredRelease.
     */
    public LifecycleObserverWrapper(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    public LifecycleObserverWrapper(PendingRequest2 request) {
        kind = 4;
        target = request;

        ClassInfoCache instance = ClassInfoCache.INSTANCE;
        Class<?> cls = request.getClass();
        // Uses the ClassInfo already held for this class when there is one; otherwise createInfo
        // builds one with a null second argument.
        ClassInfo existing = (ClassInfo) instance.classInfos.get(cls);
        extra = existing != null ? existing : instance.createInfo(cls, null);
    }
}
