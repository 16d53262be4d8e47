package com.vungle.ads.internal.network

import android.content.Context

/** Stand-in for the Vungle Ads SDK's network service (`r`; the SDK is not served). */
class r(val context: Context)
