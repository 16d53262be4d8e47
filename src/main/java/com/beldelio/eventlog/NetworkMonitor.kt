/*
 * Keeps NetWorkType and the readable NetWorkName in step with the device's connection.
 * registerNetworkListener seeds both from the active network. It then keeps them current through a
 * ConnectivityManager network callback on API 24 and later, or through a CONNECTIVITY_ACTION
 * broadcast receiver on older devices or when setting up the callback throws. Callback events go
 * through updateNetworkType, and activeNetworks remembers the code given to each network so that
 * losing one can fall back to another.
 */
package com.beldelio.eventlog

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import android.telephony.TelephonyManager
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import java.util.concurrent.CancellationException

object NetworkMonitor {

    /**
     * Writes NetWorkType straight from resolveNetworkType without going through updateNetworkType,
     * so on this path NetWorkName keeps whatever value it had before.
     */
    class NetworkChangeReceiver : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            context?.let {
                NetWorkType = resolveNetworkType(context)
            }
        }
    }

    /**
     * Every call registers a fresh callback or receiver, so repeated calls add listeners instead
     * of replacing them. Only the application context is kept, both inside the callback and for
     * the receiver registration.
     */
    @SuppressLint("MissingPermission")
    fun registerNetworkListener(context: Context) {
        val appContext = context.applicationContext
        // NetWorkType starts at -1, which differs from every code resolveNetworkType returns, so
        // this first update always sets both the type and the name.
        updateNetworkType(appContext, resolveNetworkType(appContext))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val networkCallback = object : NetworkCallback() {

                    @SuppressLint("MissingPermission")
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        // Code 3 is filled in only while the type is unset (-1) or 0; an existing
                        // Wi-Fi or cellular value is kept for onCapabilitiesChanged to refine.
                        if (NetWorkType <= 0) {
                            updateNetworkType(appContext, 3)
                        }
                    }

                    @SuppressLint("MissingPermission")
                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities,
                    ) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        // Cellular or ethernet is tested before Wi-Fi, and a branch is skipped
                        // when the type already equals its code. The next branch can then still
                        // match: with type 2, a network reporting both cellular and Wi-Fi moves
                        // the type to 1. A network goes into activeNetworks only when its branch
                        // fires, so one matching the current type is not recorded.
                        when {
                            NetWorkType != 2 && (
                                    networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_CELLULAR
                                    ) || networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_ETHERNET
                                    )
                                    )
                            -> {
                                Logger2.d("SideWalkLog", "onCapabilitiesChanged TYPE_CELLULAR")
                                // Ethernet is stored under code 2, the same code as cellular.
                                activeNetworks[network.toString()] = 2
                                updateNetworkType(appContext, 2)
                            }

                            NetWorkType != 1 && (
                                    networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_WIFI
                                    ) || networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_WIFI_AWARE
                                    )
                                    )
                            -> {
                                Logger2.d("SideWalkLog", "onCapabilitiesChanged TYPE_WIFI")
                                activeNetworks[network.toString()] = 1
                                updateNetworkType(appContext, 1)
                            }
                        }
                        Logger2.d("SideWalkLog", "onCapabilitiesChanged, currentNetWorkType: $NetWorkType")
                    }

                    @SuppressLint("MissingPermission")
                    override fun onLost(network: Network) {
                        super.onLost(network)
                        // Networks are keyed by their toString form, and removing a network that
                        // was never recorded leaves the map as it was.
                        activeNetworks.remove(network.toString())
                        // With no tracked networks left, the type is re-read from
                        // ConnectivityManager. Otherwise activeNetworks.valueAt(0) is used, with a fresh
                        // read when that gives null.
                        updateNetworkType(
                            appContext,
                            if (activeNetworks.isEmpty()) resolveNetworkType(appContext)
                            else activeNetworks.valueAt(0) ?: resolveNetworkType(appContext)
                        )
                        Logger2.d("SideWalkLog", "onLost, currentNetWorkType: $NetWorkType")
                    }
                }
                // Only networks with internet capability on a Wi-Fi, cellular or ethernet
                // transport are reported to the callback. If building or registering the callback
                // throws, the catch below falls back to the broadcast receiver.
                cm?.registerNetworkCallback(
                    NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET).build(),
                    networkCallback
                )
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                val intentFilter = IntentFilter()
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                appContext.registerReceiver(NetworkChangeReceiver(), intentFilter)
            }
        } else {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            appContext.registerReceiver(NetworkChangeReceiver(), intentFilter)
        }
    }

    /**
     * Without ACCESS_NETWORK_STATE this returns 1 without asking the system. Otherwise a missing
     * or disconnected active network gives 0, mobile gives 2, Wi-Fi gives 1 and any other type
     * gives 3, so an ethernet link read here is 3 while the callback records it as 2.
     */
    @SuppressLint("MissingPermission")
    private fun resolveNetworkType(context: Context): Int {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 1
        }
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info: NetworkInfo? = cm?.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> 0
            info.type == ConnectivityManager.TYPE_MOBILE -> 2
            info.type == ConnectivityManager.TYPE_WIFI -> 1
            else -> 3
        }
    }

    /**
     * Both fields change only when the code differs from the current one. An equal code leaves
     * NetWorkName as it was, even if the mobile subtype moved from 4G to 5G while the code stayed
     * 2.
     */
    @SuppressLint("MissingPermission")
    private fun updateNetworkType(context: Context, networkType: Int) {
        if (NetWorkType != networkType) {
            NetWorkType = networkType
            // The label is read from the active network, not from networkType, so the two can
            // disagree: onAvailable passing 3 while Wi-Fi is active yields type 3 with the name
            // WIFI.
            NetWorkName = if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val info: NetworkInfo? = cm?.activeNetworkInfo
                    if (info != null && info.isConnected) {
                        when (info.type) {
                            ConnectivityManager.TYPE_MOBILE -> {
                                when (info.subtype) {
                                    TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                                    TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS,
                                    TelephonyManager.NETWORK_TYPE_IDEN
                                        -> "2G"

                                    TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_UMTS,
                                    TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
                                    TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                                    TelephonyManager.NETWORK_TYPE_TD_SCDMA, TelephonyManager.NETWORK_TYPE_EVDO_B,
                                    TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP
                                        -> "3G"

                                    // 19: LTE carrier aggregation, a hidden constant
                                    TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN,
                                    19
                                        -> "4G"

                                    TelephonyManager.NETWORK_TYPE_NR
                                        -> "5G"

                                    else -> {
                                        // Unlisted subtypes whose name is one of these three
                                        // families still map to 3G; any other subtype name becomes
                                        // the label as it is.
                                        if (info.subtypeName.equals("TD-SCDMA", ignoreCase = true)
                                            || info.subtypeName.equals("WCDMA", ignoreCase = true)
                                            || info.subtypeName.equals("CDMA2000", ignoreCase = true)
                                        ) {
                                            "3G"
                                        } else {
                                            info.subtypeName
                                        }
                                    }
                                }
                            }

                            // Any other connected type, such as ethernet, is labelled Cellular.
                            ConnectivityManager.TYPE_WIFI -> "WIFI"
                            else -> "Cellular"
                        }
                    } else {
                        "No NetWork"
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    // When reading the system state throws, the label comes from the code alone,
                    // and 3 or any other unlisted code gives Unknown.
                    when (networkType) {
                        0 -> "No NetWork"
                        2 -> "Cellular"
                        1 -> "WIFI"
                        else -> "Unknown"
                    }
                }
            } else {
                // Without the permission the label is likewise taken only from the code, in the
                // same way as the catch above.
                when (networkType) {
                    0 -> "No NetWork"
                    2 -> "Cellular"
                    1 -> "WIFI"
                    else -> "Unknown"
                }
            }
        }
    }

    /**
     * 0 没有网络; 1 wifi; 2 流量; 3 unknown. Starts outside these codes, so the first check sets
     * the type and the name.
     */
    var NetWorkType: Int = -1
    /**
     * Readable label for the current connection, written only by updateNetworkType and therefore
     * left alone by the broadcast receiver path.
     */
    var NetWorkName: String = "Unknown"

    // network key -> network type, filled by the network callback
    private val activeNetworks = ArrayMap<String, Int>(3)
}
