package com.tapjoy

/**
 * Stand-in for a Tapjoy placement (the SDK is not served): it never has content; a request
 * reports "no offers" to its listener.
 */
class TJPlacement(val name: String, private val listener: TJPlacementListener?) {

    val isContentReady: Boolean
        get() = false

    fun requestContent() {
        listener?.onRequestFailure(this, TJError(204, "no offers"))
    }

    fun showContent() {}
}
