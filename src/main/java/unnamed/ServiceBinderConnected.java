/*
 * Runs once a service binding connects. It turns the binder into the service interface through the
 * factory, stores it, and registers a death recipient on it. It then clears the binding flag, runs
 * every pending task in queue order and empties the queue.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ServiceBinderConnected extends TaskCompletionRunnable {
    public final ServiceConnectionImpl owner;
    public final IBinder binder;

    @Override
    public final void execute() {
        PendingTasks outerInstance = (PendingTasks) this.owner.target;
        IInterface iinterface;

        iinterface = (IInterface) outerInstance.interfaceFactory.create(this.binder);
        outerInstance.service = iinterface;
        final BinderLogger logger = outerInstance.logger;
        logger.debug("linkToDeath");
        try {
            // A failed linkToDeath is only logged; the service is kept and the pending tasks still
            // run.
            outerInstance.service.asBinder().linkToDeath(outerInstance.deathRecipient, 0);
        }
        catch (RemoteException ex) {
            logger.error(ex, "linkToDeath failed");
        }
        // The binding flag is cleared before the queue is drained.
        outerInstance.isBinding = false;
        for (Runnable task : (ArrayList<Runnable>) outerInstance.pendingTasks) {
            task.run();
        }
        // The queue is cleared only after every task has run, so no task runs twice.
        outerInstance.pendingTasks.clear();
    }

    public ServiceBinderConnected(final ServiceConnectionImpl serviceConnectionImpl, final IBinder iBinder) {
        super();
        this.owner = serviceConnectionImpl;
        this.binder = iBinder;
    }
}
