package com.tapjoy

/** Stand-in for the Tapjoy SDK's connect listener (the SDK is not served). */
interface TJConnectListener {
    fun onConnectSuccess()
    fun onConnectFailure()
}
