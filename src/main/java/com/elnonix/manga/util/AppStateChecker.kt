package com.elnonix.manga.util

import android.content.Context
import com.elnonix.manga.App
import com.elnonix.manga.libbase.util.NetworkUtils

/** The app's state as the older screens' event logs report it. */
object AppStateChecker {
    /** Whether a network is up now. */
    @JvmStatic
    fun getNetworkState(context: Context): Boolean = NetworkUtils.isConnected()

    /** Whether one of the app's screens other than the splash is started (the app is in front). */
    @JvmStatic
    fun isForeground(app: App): Boolean = app.isInitialized
}
