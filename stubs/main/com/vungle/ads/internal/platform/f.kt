package com.vungle.ads.internal.platform

import android.content.Context

/** Stand-in for the Vungle Ads SDK's platform service (`f`; the SDK is not served). */
class f(val context: Context)
