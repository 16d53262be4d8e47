/*
 * Registers a callback for the system's default network after checking that both arguments are
 * non-null.
 */
package unnamed;

import android.net.ConnectivityManager;
import java.util.Objects;

public abstract class NetworkCallbackRegistrar {
    public static final void registerDefaultCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        // A null argument fails here, before the ConnectivityManager is touched.
        Objects.requireNonNull(connectivityManager);
        Objects.requireNonNull(networkCallback);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }
}
