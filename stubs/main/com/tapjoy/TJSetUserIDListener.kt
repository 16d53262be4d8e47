package com.tapjoy

/** Stand-in for the Tapjoy SDK's user-id listener (the SDK is not served). */
interface TJSetUserIDListener {
    fun onSetUserIDSuccess()
    fun onSetUserIDFailure(error: String?)
}
