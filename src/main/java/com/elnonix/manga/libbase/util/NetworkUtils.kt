package com.elnonix.manga.libbase.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import unnamed.AppContext

/**
 * The device's connection as the request layer and the logs see it.
 *
 * [networkType] is [TYPE_NONE] (0) without a usable connection, [TYPE_WIFI] (1) on Wi-Fi or
 * ethernet and [TYPE_MOBILE] (2) on mobile data; the download screen asks before queuing on
 * mobile data. A connection counts only when the system reports it has internet.
 */
object NetworkUtils {

    const val TYPE_NONE = 0
    const val TYPE_WIFI = 1
    const val TYPE_MOBILE = 2

    @JvmStatic
    val instance: NetworkUtils
        get() = this

    /** The type of the active connection of [context]'s system, see [TYPE_NONE]. */
    @JvmStatic
    fun networkType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return TYPE_NONE
        val caps = manager.getNetworkCapabilities(manager.activeNetwork) ?: return TYPE_NONE
        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return TYPE_NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> TYPE_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> TYPE_MOBILE
            // VPN and other transports carry traffic as well; they count like Wi-Fi.
            else -> TYPE_WIFI
        }
    }

    @JvmStatic
    val networkType: Int
        get() = networkType(AppContext.get())

    @JvmStatic
    val netType: Int
        get() = networkType

    @JvmStatic
    val network: Int
        get() = networkType

    /** "WIFI", "MOBILE" or "NONE", for the device-info report. */
    @JvmStatic
    val networkName: String
        get() = when (networkType) {
            TYPE_WIFI -> "WIFI"
            TYPE_MOBILE -> "MOBILE"
            else -> "NONE"
        }

    @JvmStatic
    fun isConnected(): Boolean = networkType != TYPE_NONE

    @JvmStatic
    fun isNetworkAvailable(): Boolean = isConnected()

    @JvmStatic
    fun isNetworkConnected(): Boolean = isConnected()

    @JvmStatic
    @get:JvmName("isConnectedValue")
    val isConnected: Boolean
        get() = isConnected()

    @JvmStatic
    @get:JvmName("isNetworkAvailableValue")
    val isNetworkAvailable: Boolean
        get() = isConnected()

    @JvmStatic
    @get:JvmName("isNetworkConnectedValue")
    val isNetworkConnected: Boolean
        get() = isConnected()

    @JvmStatic
    val isNetwork: Boolean
        get() = isConnected()

    @JvmStatic
    val connected: Boolean
        get() = isConnected()

    /** True when [context]'s active connection is mobile data. */
    @JvmStatic
    fun isMobileNetwork(context: Context): Boolean = networkType(context) == TYPE_MOBILE
}
