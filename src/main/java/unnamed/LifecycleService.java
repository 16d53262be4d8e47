/*
 * Feeds the service's platform callbacks into a lifecycle registry as events, so observers
 * obtained through getLifecycle see create, start, stop and destroy.
 */
package unnamed;


import com.beldelio.eventlog.LifecycleTracker;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle$Event;

public abstract class LifecycleService extends Service implements LifecycleOwner {
    public final SkeletonScreen lifecycleRegistry = new SkeletonScreen(this);

    @Override
    public final RequestCallback getLifecycle() {
        return (LifecycleTracker) this.lifecycleRegistry.registry;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is reported as a start, just like onStart. The binder returned is null, so a
        // bind yields no interface.
        this.lifecycleRegistry.postEvent(Lifecycle$Event.ON_START);
        return null;
    }

    @Override
    public void onCreate() {
        this.lifecycleRegistry.postEvent(Lifecycle$Event.ON_CREATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stop is posted before destroy so observers see the states in order. Both are posted
        // before super.onDestroy runs.
        this.lifecycleRegistry.postEvent(Lifecycle$Event.ON_STOP);
        this.lifecycleRegistry.postEvent(Lifecycle$Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int i) {
        this.lifecycleRegistry.postEvent(Lifecycle$Event.ON_START);
        super.onStart(intent, i);
    }
}
