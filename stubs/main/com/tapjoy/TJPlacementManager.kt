package com.tapjoy

/** Stand-in for the Tapjoy SDK's placement manager (the SDK is not served): nothing is ever shown. */
object TJPlacementManager {
    @JvmStatic
    fun dismissContentShowing() {}
}
