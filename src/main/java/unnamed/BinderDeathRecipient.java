/*
 * Fails the queued requests of a watched object when its remote binder dies, then resets that
 * object under its lock. The kind decides the target's type: 0 means PendingTasks, whose
 * TaskCompletionRunnable entries fail through fail(), and any other value means
 * RemoteServiceConnection, whose entries fail through their TaskCompletionSource. If the target's
 * serviceRef still holds a value, no request fails and ServiceChecks.onServiceStillBound runs
 * instead.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final int kind;
    public final Object target;

    public BinderDeathRecipient(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void notifyBinderDeath() {
        PendingTasks pendingTasks = (PendingTasks) this.target;
        pendingTasks.logger.debug("reportBinderDeath");
        if (pendingTasks.serviceRef.get() == null) {
            pendingTasks.logger.debug("%s : Binder has died.", pendingTasks.tag);
            for (TaskCompletionRunnable task : (ArrayList<TaskCompletionRunnable>) pendingTasks.requests) {
                // Each request gets its own RemoteException, with the tag followed by " : Binder
                // has died." as the message.
                task.fail(new RemoteException(String.valueOf(pendingTasks.tag).concat(" : Binder has died.")));
            }
            pendingTasks.requests.clear();
            // The request list is emptied outside the lock, and only reset() runs while holding
            // it.
            synchronized (pendingTasks.lock) {
                pendingTasks.reset();
            }
            return;
        }
        ServiceChecks.onServiceStillBound();
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        int kind = this.kind;
        if (kind != 0) {
            RemoteServiceConnection connection = (RemoteServiceConnection) this.target;
            connection.logger.info("reportBinderDeath");
            if (connection.serviceRef.get() == null) {
                connection.logger.info("%s : Binder has died.", connection.tag);
                for (PendingRequest request : (ArrayList<PendingRequest>) connection.requests) {
                    RemoteException remoteException = new RemoteException(String.valueOf(connection.tag).concat(" : Binder has died."));
                    TaskCompletionSource taskCompletionSource = request.taskSource;
                    // A request with no task source is skipped here, but the clear below still
                    // removes it.
                    if (taskCompletionSource != null) {
                        taskCompletionSource.trySetException(remoteException);
                    }
                }
                connection.requests.clear();
                synchronized (connection.lock) {
                    connection.reset();
                    return;
                }
            }
            ServiceChecks.onServiceStillBound();
            return;
        }
        notifyBinderDeath();
    }
}
