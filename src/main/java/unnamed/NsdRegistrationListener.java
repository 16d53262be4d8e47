/*
 * Registration callbacks for Android network service discovery. They call
 * NsdServiceRegistry.handleFailure with errorCallback when registration fails or completes under a
 * name other than the requested one; the unregistration callbacks only null-check their argument.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class NsdRegistrationListener implements NsdManager.RegistrationListener {
    public final String serviceName;
    public final String errorCallback;

    public NsdRegistrationListener(String serviceName, String errorCallback) {
        this.serviceName = serviceName;
        this.errorCallback = errorCallback;
    }

    public final void onRegistrationFailed(NsdServiceInfo info, int errorCode) {
        info.getClass();
        NsdServiceRegistry.handleFailure(this.errorCallback);
    }

    public final void onServiceRegistered(NsdServiceInfo info) {
        info.getClass();
        // NsdManager may rename a service to resolve a name conflict, so a differing name is
        // handled as a failure too.
        if(!this.serviceName.equals(info.getServiceName())) {
            NsdServiceRegistry.handleFailure(this.errorCallback);
        }
    }

    public final void onServiceUnregistered(NsdServiceInfo info) {
        info.getClass();
    }

    public final void onUnregistrationFailed(NsdServiceInfo info, int errorCode) {
        info.getClass();
    }
}
