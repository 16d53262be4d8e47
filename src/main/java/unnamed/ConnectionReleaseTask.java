/*
 * Releases a service connection in one of two ways, chosen by kind. Kind 0, under the manager's
 * lock, ends one active call and unbinds only when none remain. Any other kind treats target as a
 * ServiceConnectionImpl and unlinks the manager's death recipient.
 */
package unnamed;

public final class ConnectionReleaseTask extends ServiceTask {
    public final int kind;
    public final Object target;

    public ConnectionReleaseTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                Object lock;
                lock = ((ServiceConnectionManager)target).lock;
                synchronized (lock) {
                    // If the count is already 0, the decrement is skipped and release goes ahead.
                    // With 2 active calls the count drops to 1 and the connection stays open; with
                    // 1 it drops to 0 and the connection is released.
                    if (((ServiceConnectionManager)target).activeCalls.get() > 0
                            && ((ServiceConnectionManager)target).activeCalls.decrementAndGet() > 0) {
                        ((ServiceConnectionManager)target).logger.i("Leaving the connection open for other ongoing calls.");
                        return;
                    }
                    ServiceConnectionManager service = (ServiceConnectionManager)target;
                    if (service.service != null) {
                        service.logger.i("Unbind from service.");
                        ServiceConnectionManager service1 = (ServiceConnectionManager)target;
                        // Unbinding uses the stored connection, so it must run before connection
                        // is cleared.
                        service1.context.unbindService(service1.connection);
                        ServiceConnectionManager service2 = (ServiceConnectionManager)target;
                        service2.bound = false;
                        service2.service = null;
                        service2.connection = null;
                    }
                    ((ServiceConnectionManager)target).onServiceReleased();
                    return;
                }
            default:
                ServiceConnectionManager connection = (ServiceConnectionManager)((ServiceConnectionImpl)target).target;
                connection.logger.i("unlinkToDeath");
                connection.service.asBinder().unlinkToDeath(connection.deathRecipient, 0);
                connection.service = null;
                connection.bound = false;
                return;
        }
    }
}
