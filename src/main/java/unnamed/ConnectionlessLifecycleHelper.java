/*
 * Ties a lifecycle fragment's start, resume and stop to an ApiManager. While pendingCallbacks has
 * entries, start and resume register this helper with the manager, and stop detaches it only if it
 * is the manager's active helper. Connection errors go straight to the manager, and the finish
 * signal is sent as message 3 on the manager's handler.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionlessLifecycleHelper extends BaseLifecycleHelper {
    public final ClientSet pendingCallbacks;
    public final ApiManager apiManager;

    public ConnectionlessLifecycleHelper(LifecycleFragment lifecycleFragment, ApiManager apiManager) {
        super(lifecycleFragment);
        int versionCode = ApiAvailability.versionCode;
        this.pendingCallbacks = new ClientSet(0);
        this.apiManager = apiManager;
        // Registers under a fixed tag so the fragment delivers its lifecycle events to this
        // helper.
        mLifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    @Override
    public final void reportConnectionError(ConnectionResult result, int errorCode) {
        this.apiManager.handleConnectionError(result, errorCode);
    }

    @Override
    public final void sendFinishMessage() {
        Handler handler = this.apiManager.handler;
        handler.sendMessage(handler.obtainMessage(3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.pendingCallbacks.isEmpty()) {
            this.apiManager.registerLifecycleHelper(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!this.pendingCallbacks.isEmpty()) {
            this.apiManager.registerLifecycleHelper(this);
        }
    }

    @Override
    public final void onStop() {
        this.started = false;
        ApiManager apiManager = this.apiManager;
        // The check and the reset run under the manager's shared lock, so no other helper can
        // become active between them; the cache is cleared only when this helper was the active
        // one.
        synchronized (ApiManager.lock) {
            if (apiManager.activeHelper == this) {
                apiManager.activeHelper = null;
                apiManager.helperCache.clear();
            }
        }
    }
}
