/*
 * Runnable that installs a newly connected remote service into the shared manager. Both modes take
 * the holder's lock, clear the connecting flag and, only when the manager is not already
 * connected, log, release the old service, store the new one, call onConnected and notify
 * listeners, so two runs locking the same holder cannot both install. Mode 1 also passes the
 * remote to ViewBindings.bindRemote before storing it, and afterwards, outside the lock, shuts
 * down and clears the manager's executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ConnectTask2 implements Runnable {
    public final int mode;

    public final RemoteService service;
    public final ConnectionHolder connection;

    public ConnectTask2(ConnectionHolder connectionHolder, RemoteService remoteService, int i) {
        this.mode = i;
        this.service = remoteService;
        this.connection = connectionHolder;
    }

    private final void connect() {
        ConnectionHolder connectionHolder = this.connection;
        synchronized (connectionHolder) {
            // Cleared before the connected check, so it resets even when the install is skipped.
            connectionHolder.connecting = false;
            ServiceManager serviceManager = connectionHolder.manager;
            if (!serviceManager.isConnected()) {
                LogRecorder logRecorder = ((Controller) serviceManager.controller).logger;
                Controller.checkLogger(logRecorder);
                logRecorder.info.log("Connected to service");
                RemoteService remoteService = this.service;
                // The old service is released before the field is overwritten, while its reference
                // is still held.
                serviceManager.releaseOld();
                serviceManager.service = remoteService;
                serviceManager.onConnected();
                serviceManager.notifyListeners();
            }
        }
    }

    @Override
    public final void run() {
        int i = this.mode;
        ConnectionHolder connectionHolder = this.connection;
        switch (i) {
            case 0:
                connect();
                return;
            default:
                synchronized (connectionHolder) {
                    connectionHolder.connecting = false;
                    ServiceManager serviceManager = connectionHolder.manager;
                    if (!serviceManager.isConnected()) {
                        LogRecorder logRecorder = ((Controller) serviceManager.controller).logger;
                        Controller.checkLogger(logRecorder);
                        logRecorder.debug.log("Connected to remote service");
                        RemoteService remoteService = this.service;
                        serviceManager.releaseOld();
                        
                        ViewBindings.bindRemote(remoteService);
                        
                        serviceManager.service = remoteService;
                        serviceManager.onConnected();
                        serviceManager.notifyListeners();
                    }
                }
                ServiceManager manager = this.connection.manager;
                ExecutorService executorService = manager.executor;
                // Null-checked, so a later run after the field was cleared does nothing here.
                if (executorService != null) {
                    executorService.shutdownNow();
                    manager.executor = null;
                    return;
                }
                return;
        }
    }
}
