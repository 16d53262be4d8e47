/*
 * Handles the outcome of a client callback. Success reports ConnectionResult.f to the client's
 * progress callbacks and returns true. Failure either hands off to the client's fallback, or
 * reports the result and then notifies the client.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionResultHandler extends ClientCallbackTask
{

    public final ServiceClient client;

    public ConnectionResultHandler(ServiceClient serviceclient, int i, Bundle bundle)
    {
        super(serviceclient, i, bundle);
        client = serviceclient;
    }

    @Override
    public final boolean onSuccess()
    {
        client.progressCallbacks.reportResult(ConnectionResult.f);
        return true;
    }

    @Override
    public final void onFailure(ConnectionResult connectionresult)
    {
        // Both checks must pass. On fallback, neither the progress callbacks nor
        // onConnectionFailed see the failure.
        if (client.enableLocalFallback() && client.hasFallback())
        {
            client.handleFallback(16);
            return;
        }
        client.progressCallbacks.reportResult(connectionresult);
        client.onConnectionFailed(connectionresult);
    }
}
