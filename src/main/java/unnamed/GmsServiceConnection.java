/*
 * Bridges an Android service binding to a ServiceClient. On connect it stores a service broker in
 * the client under the client's broker lock, then notifies the client with connectionId. A null
 * binder is instead reported as failure 16. On disconnect it clears the broker under the same lock
 * and posts message 6 to the client's handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final ServiceClient client;
    public final int connectionId;

    public GmsServiceConnection(ServiceClient clientSettings, int i) {
        this.client = clientSettings;
        this.connectionId = i;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceClient clientSettings = this.client;
        if (iBinder == null) {
            clientSettings.handleConnectionFailure(16);
            return;
        }
        // Both callbacks set the broker while holding getServiceBrokerLock(), so other holders of
        // that lock never see a half-made change.
        synchronized (clientSettings.getServiceBrokerLock()) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // queryLocalInterface returns the service object itself when it lives in this process.
            // Otherwise the raw binder is wrapped in a ServiceBrokerProxy.
            clientSettings.setServiceBroker((queryLocalInterface == null || !(queryLocalInterface instanceof ServiceBroker)) ? new ServiceBrokerProxy(iBinder) : (ServiceBroker) queryLocalInterface);
        }
        this.client.notifyServiceConnected(0, null, this.connectionId);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceClient clientSettings = this.client;
        synchronized (clientSettings.getServiceBrokerLock()) {
            clientSettings.setServiceBroker(null);
        }
        ServiceClient clientSettings2 = this.client;
        int i = this.connectionId;
        Handler handler = clientSettings2.handler;
        // The message carries connectionId as arg1 and 1 as arg2.
        handler.sendMessage(handler.obtainMessage(6, i, 1));
    }
}
