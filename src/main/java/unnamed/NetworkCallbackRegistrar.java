package unnamed;

import android.net.ConnectivityManager;

public abstract class NetworkCallbackRegistrar {
    public static final void registerDefaultCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        // getClass throws NullPointerException early if either argument is null.
        connectivityManager.getClass();
        networkCallback.getClass();
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }
}
