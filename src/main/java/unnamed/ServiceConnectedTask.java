/*
 * Runs when a service binding connects. It wraps the binder as an IAppUpdateService, using the
 * in-process object if one is registered and a proxy otherwise, and stores it on the owning
 * client. It then links the client's death recipient, clears the binding flag, and runs and
 * empties the client's queued tasks.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ServiceConnectedTask extends ServiceTask {
    public final ServiceConnectionImpl owner;
    public final IBinder binder;

    public ServiceConnectedTask(ServiceConnectionImpl serviceConnection, IBinder binder) {
        this.owner = serviceConnection;
        this.binder = binder;
    }

    @Override
    public final void onServiceConnected() {
        IAppUpdateService service;
        ServiceClient client = (ServiceClient) owner.target;
        IBinder serviceBinder = this.binder;
        // Touches the stub class so that it is initialized.
        int stubMarker = UpdateServiceStub.initMarker;
        if (serviceBinder == null) {
            service = null;
        } else {
            // queryLocalInterface returns an object only when the service lives in this process;
            // any other result falls back to AppUpdateServiceProxy.
            IInterface localInterface = serviceBinder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            service = (localInterface instanceof IAppUpdateService) ? (IAppUpdateService) localInterface : new AppUpdateServiceProxy(serviceBinder);
        }
        client.service = service;
        PlayCoreLogger logger = client.logger;
        logger.info("linkToDeath");
        try {
            client.service.asBinder().linkToDeath(client.deathRecipient, 0);
        } catch (RemoteException e) {
            // A failed link is logged, and connection setup continues.
            logger.error(e, "linkToDeath failed");
        }
        client.isBinding = false;
        // Queued work runs in list order now that the service is set, and the list is then emptied
        // so no task runs twice.
        for (Runnable run : (ArrayList<Runnable>) client.pendingTasks) {
            run.run();
        }
        client.pendingTasks.clear();
    }
}
