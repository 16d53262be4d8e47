/*
 * Tracks the device's connection as a static code and a display label, and tells registered
 * handlers whenever the code changes. getConnectionType reads the active network's capabilities
 * into a code. setNetworkType stores that code and builds the label, from the legacy NetworkInfo
 * when the network-state permission is granted or from the code otherwise, then calls every
 * handler. The static initializer sets the first state and subscribes to system changes: a network
 * callback on Android 7.0 and later, a connectivity broadcast receiver before that. refresh lets
 * type codes recorded in typeCounts override the live query.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.elnonix.manga.download.NetworkChangeHandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import android.content.BroadcastReceiver;
import android.content.Intent;
import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;

public final class NetworkStateMonitor {
    public static final int NETWORK_NONE = 0; // 没有网络
    public static final int NETWORK_WIFI = 1;  // wifi网络
    public static final int NETWORK_CELLULAR = 2;  // cellular or ethernet network
    public static final int NETWORK_OTHER = 3; // any other transport

    /**
     * Starts as a value outside the NETWORK_* codes, so the first check at load always sets the
     * code and the label and tells the handlers.
     */
    public static int connectionType = -1;

    /**
     * Display label such as WIFI, 4G or No NetWork. Because setNetworkType only acts on a code
     * change, moving from 4G to 5G keeps the label 4G, as both map to NETWORK_CELLULAR.
     */
    @NotNull
    public static String networkType = "Unknown";

    /**
     * Raw map whose values refresh reads as NETWORK_* codes; its keys are never read here.
     */
    @NotNull
    public static final ConcurrentHashMap typeCounts = new ConcurrentHashMap(3);

    /**
     * Scans all values for NETWORK_WIFI before scanning for NETWORK_CELLULAR, so the order of
     * entries does not matter: values {2, 1} give NETWORK_WIFI. Values of only 0 or 3, or an empty
     * map, fall through to a live query.
     */
    public static final void refresh() {
        // a Wi-Fi network takes precedence over a cellular one
        if (!typeCounts.isEmpty()) {
            Iterator iterator = typeCounts.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                int type = ((Number) entry.getValue()).intValue();
                if (type == NETWORK_WIFI) {
                    setNetworkType(NETWORK_WIFI);
                    return;
                }
            }
        }

        if (!typeCounts.isEmpty()) {
            Iterator iterator = typeCounts.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                int type = ((Number) entry.getValue()).intValue();
                if (type == NETWORK_CELLULAR) {
                    setNetworkType(NETWORK_CELLULAR);
                    return;
                }
            }
        }

        // With no recorded Wi-Fi or cellular code, the active network decides.
        setNetworkType(getConnectionType(AppContext.getContext()));
    }

    /**
     * Maps the active network to a code. No connectivity service, no active network, no
     * capabilities or no internet capability each give NETWORK_NONE.
     */
    public static int getConnectionType(@NotNull Context context) {
        // 检查权限
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
            return NETWORK_WIFI;  // 没有权限，默认假设有网络
        }

        Object service = context.getApplicationContext().getSystemService("connectivity");
        // The instanceof test turns an unexpected or missing service into null rather than a
        // ClassCastException.
        ConnectivityManager connectivityManager = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;

        if (connectivityManager == null) {
            return NETWORK_NONE;
        }

        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return NETWORK_NONE;
        }

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return NETWORK_NONE;
        }
        // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular transports counts
        // as NETWORK_WIFI.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_WIFI;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NETWORK_CELLULAR;
        } else {
            return NETWORK_OTHER;
        }
    }

    /**
     * True for Wi-Fi, cellular and NETWORK_OTHER; false for NETWORK_NONE and for the initial -1.
     */
    public static boolean isNetworkAvailable() {
        return connectionType > NETWORK_NONE;
    }

    /** Copy-on-write: a handler may be added or removed while the others are being told. */
    @NotNull
    public static final CopyOnWriteArrayList<NetworkChangeHandler> callbacks = new CopyOnWriteArrayList<>();

    /**
     * The contains check keeps each handler in the list once, so it is told once per change.
     */
    public static void addHandler(@NotNull NetworkChangeHandler handler) {
        if (!callbacks.contains(handler)) {
            callbacks.add(handler);
        }
    }

    public static void removeHandler(@NotNull NetworkChangeHandler handler) {
        callbacks.remove(handler);
    }
    /**
     * Does nothing when the code is unchanged. connectionType is written before the label is
     * built, so the fallback switches below read the new code.
     */
    public static void setNetworkType(int newType) {
        if (connectionType != newType) {
            connectionType = newType;
            // 更新网络类型字符串
            String typeLabel;
            // A non-zero result means the permission is not granted; the label then comes from the
            // code alone, and NETWORK_OTHER shows as Unknown.
            if (ContextCompat.checkSelfPermission(AppContext.getContext(),
                    "android.permission.ACCESS_NETWORK_STATE") != 0) {
                switch (connectionType) {
                    case NETWORK_WIFI:
                        typeLabel = "WIFI";
                        break;
                    case NETWORK_CELLULAR:
                        typeLabel = "Cellular";
                        break;
                    case NETWORK_NONE:
                        typeLabel = "No NetWork";
                        break;
                    default:
                        typeLabel = "Unknown";
                }
                networkType = typeLabel;
                for (NetworkChangeHandler callback : callbacks) {
                    callback.onNetworkChange(newType);
                }
                // Returns so that the handler loop below does not call the handlers a second time.
                return;
            }
            try {
                Object service = AppContext.getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                ConnectivityManager connectivityManager = (service instanceof ConnectivityManager) ? (ConnectivityManager) service : null;
                // A missing manager gives null info. With no connected network, networkType
                // becomes "No NetWork".
                NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                // 如果有网络连接，更新网络类型
                if (networkInfo != null && networkInfo.isConnected()) {
                    int type = networkInfo.getType();
                    if (type != ConnectivityManager.TYPE_WIFI) {
                        if (type == ConnectivityManager.TYPE_MOBILE) {
                            // Starts from the subtype name, so a subtype not listed below keeps
                            // its own name as the label.
                            typeLabel = networkInfo.getSubtypeName();
                            // Example: subtype NR gives 5G, HSPAP gives 3G, EDGE gives 2G.
                            switch (networkInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                case TelephonyManager.NETWORK_TYPE_IWLAN:
                                case 19: // LTE carrier aggregation
                                {
                                    typeLabel = "4G";
                                    break;
                                }
                                case TelephonyManager.NETWORK_TYPE_NR: {
                                    typeLabel = "5G";
                                    break;
                                }
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                                    typeLabel = "3G";
                                    break;
                                }
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                case TelephonyManager.NETWORK_TYPE_GSM: {
                                    typeLabel = "2G";
                                    break;
                                }
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A: {
                                    typeLabel = "3G";
                                    break;
                                }
                                default: {
                                    // Unlisted subtypes whose name contains TD-SCDMA, WCDMA or
                                    // CDMA2000 count as 3G.
                                    if (typeLabel != null && typeLabel.contains( "TD-SCDMA")
                                            || typeLabel != null && typeLabel.contains( "WCDMA")
                                            || typeLabel != null && typeLabel.contains( "CDMA2000")) {
                                        typeLabel = "3G";
                                    }
                                }
                            }
                        } else {
                            // A connected legacy type that is neither Wi-Fi nor mobile, such as
                            // Ethernet, is labelled Cellular.
                            typeLabel = "Cellular";
                        }
                    } else {
                        typeLabel = "WIFI";
                    }
                    networkType = typeLabel;
                } else {
                    networkType = "No NetWork";
                }
            } catch (Throwable e) {
                // Cancellation is rethrown, which leaves connectionType already updated, the label
                // unchanged and no handler told.
                if (e instanceof CancellationException) {
                    throw (CancellationException) e;
                }
                e.printStackTrace();
                // Any other failure falls back to the label derived from the code, as in the
                // no-permission path.
                switch (connectionType) {
                    case NETWORK_WIFI:
                        typeLabel = "WIFI";
                        break;
                    case NETWORK_CELLULAR:
                        typeLabel = "Cellular";
                        break;
                    case NETWORK_NONE:
                        typeLabel = "No NetWork";
                        break;
                    default:
                        typeLabel = "Unknown";
                }
                networkType = typeLabel;
            }


            // Handlers run after networkType is written, so they can read the new label; each gets
            // the new code as its argument.
            for (NetworkChangeHandler callback : callbacks) {
                callback.onNetworkChange(newType);
            }
        }
    }

    static {
        // Runs once at class load, before either subscription, so the code and label are set on
        // first use of this class.
        setNetworkType(getConnectionType(AppContext.getContext()));
        // API 24 and later subscribe with a network request; older versions listen for the
        // connectivity broadcast.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Object service = AppContext.getContext().getSystemService("connectivity");
            ConnectivityManager connectivityManager = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;

            // Requires the internet capability; the three transport types are alternatives, so a
            // network with any one of them matches.
            NetworkRequest.Builder builder = (new NetworkRequest.Builder())
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) // 要求网络提供互联网访问
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI) // Wi-Fi 网络
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) // 蜂窝网络
                    .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);

            // Without a connectivity manager no callback is registered, so later changes are not
            // seen on this path.
            if (connectivityManager != null) {
                connectivityManager.registerNetworkCallback(builder.build(),
                        new NetworkTypeCallback());
            }
        } else {
            // 对于低版本Android系统,注册一个接收器来监听网络变化
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            AppContext.getContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each broadcast re-reads the active network, and setNetworkType ignores
                    // broadcasts that leave the code unchanged.
                    setNetworkType(getConnectionType(AppContext.getContext()));
                }
            }, intentFilter);
        }
    }

}
