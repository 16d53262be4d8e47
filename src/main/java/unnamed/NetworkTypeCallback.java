/*
 * Keeps NetworkStateMonitor's connection state in step with connectivity callbacks. Networks are
 * stored in typeCounts under their toString() key, with type 2 or 1 chosen by transport.
 * onCapabilitiesChanged and onLost update that map and call refresh. onAvailable only sets type 3
 * when no positive type is recorded yet.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.concurrent.ConcurrentHashMap;

public final class NetworkTypeCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // Only a zero or negative connectionType is replaced; any positive value already set is
        // left alone.
        if (NetworkStateMonitor.connectionType <= 0) {
            int current = NetworkStateMonitor.connectionType;
            NetworkStateMonitor.setNetworkType(3);
        }

    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        super.onCapabilitiesChanged(network, capabilities);
        ConcurrentHashMap types = NetworkStateMonitor.typeCounts;
        // type 2: transports 0 and 3, type 1: transports 1 and 5
        boolean cellularAdded = false;
        // Only the first network seen for a type is stored. If one network already holds 2, a
        // second one with transport 0 is skipped and cellularAdded stays false.
        if (!types.containsValue(2) && (capabilities.hasTransport(0) || capabilities.hasTransport(3))) {
            types.put(network.toString(), 2);
            cellularAdded = true;
        }

        boolean wifiAdded = false;
        if (!types.containsValue(1) && (capabilities.hasTransport(1) || capabilities.hasTransport(5))) {
            // Both checks use the same key, so a network with transports 0 and 1, while neither
            // type is stored, ends up mapped to 1.
            types.put(network.toString(), 1);
            wifiAdded = true;
        }

        // refresh runs only when the map actually gained an entry.
        if (cellularAdded || wifiAdded) {
            int current = NetworkStateMonitor.connectionType;
            NetworkStateMonitor.refresh();
        }

    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // Removing a key that was never stored changes nothing, but refresh still runs.
        NetworkStateMonitor.typeCounts.remove(network.toString());
        int current = NetworkStateMonitor.connectionType;
        NetworkStateMonitor.refresh();
    }
}
