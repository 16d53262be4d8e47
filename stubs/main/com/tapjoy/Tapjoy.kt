package com.tapjoy

import android.content.Context
import java.util.Hashtable

/**
 * Stand-in for the Tapjoy offer-wall SDK (not served): it never connects, so every connect
 * answers with a failure and the offer wall has no offers. A placement asked for anyway reports
 * that it has no content.
 */
object Tapjoy {

    @JvmStatic
    fun isConnected(): Boolean = false

    @JvmStatic
    fun connect(context: Context, sdkKey: String?, flags: Hashtable<String, Any>?, listener: TJConnectListener?) {
        listener?.onConnectFailure()
    }

    @JvmStatic
    fun setUserID(userId: String?, listener: TJSetUserIDListener?) {
        listener?.onSetUserIDFailure("not connected")
    }

    @JvmStatic
    fun getPlacement(placementName: String, listener: TJPlacementListener?): TJPlacement =
        TJPlacement(placementName, listener)
}
