package com.tapjoy

/** Stand-in for the Tapjoy SDK's error (the SDK is not served). */
class TJError(@JvmField val code: Int, @JvmField val message: String?)
