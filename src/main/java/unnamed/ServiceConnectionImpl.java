/*
 * Acts as the ServiceConnection for three kinds of owner, chosen by type: 0 for an
 * InvalidationTracker, 1 for PendingTasks, and any other value for TaskExecutorHolder. target is
 * cast to the owner type in each callback, so type and target must agree or a ClassCastException
 * follows. Type 0 connects the tracker to a multi-instance invalidation service directly; the
 * other types log and hand the work to the owner's handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final Object target;
    public final int type;

    public ServiceConnectionImpl(Object parent, int switcher) {
        super();
        this.type = switcher;
        this.target = parent;
    }

    @Override
    public final void onServiceConnected(ComponentName component, IBinder binder) {
        switch (this.type) {
            case 0:
                // getClass() on both arguments throws NullPointerException if either is null.
                component.getClass();
                binder.getClass();
                final InvalidationTracker tracker = ((InvalidationTracker) this.target);
                int i = RoomConstants.MULTI_INSTANCE_ID;
                IMultiInstanceInvalidationService serviceHandle;
                // When the service lives in this process, queryLocalInterface yields it directly;
                // otherwise the binder is wrapped in a ServiceProxy that holds it as remote.
                final IInterface iface = binder.queryLocalInterface(IMultiInstanceInvalidationService.DESCRIPTOR);
                if (iface != null && (iface instanceof IMultiInstanceInvalidationService))
                    serviceHandle = (IMultiInstanceInvalidationService) iface;
                else {
                    ServiceProxy proxy = new ServiceProxy();
                    serviceHandle = proxy;
                    proxy.remote = binder;
                }
                tracker.service = serviceHandle;
                try {
                    // On RemoteException the failure is logged, sessionId keeps its previous
                    // value, and service stays set.
                    tracker.sessionId = serviceHandle.registerCallback(tracker.callback, tracker.name);
                } catch (RemoteException e) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                }
                break;
            case 1:
                PendingTasks pt = ((PendingTasks) this.target);
                pt.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", component);
                // The work is posted rather than run inline, so it runs on the handler's thread in
                // order with other posted tasks.
                pt.getHandler().post(new ServiceBinderConnected(this, binder));
                break;
            default:
                TaskExecutorHolder th = ((TaskExecutorHolder) this.target);
                th.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", component);
                th.getHandler().post(new ServiceConnectedTask(this, binder));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
        switch (this.type) {
            case 0:
                component.getClass();
                ((InvalidationTracker) this.target).service = null;
                break;
            case 1:
                PendingTasks pt = ((PendingTasks) this.target);
                pt.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", component);
                pt.getHandler().post(new DisconnectTask(this, 0));
                break;
            default:
                TaskExecutorHolder th = ((TaskExecutorHolder) this.target);
                th.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", component);
                th.getHandler().post(new ConnectionReleaseTask(this, 1));
        }
    }
}
