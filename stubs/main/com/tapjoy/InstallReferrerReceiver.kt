package com.tapjoy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Stand-in for the Tapjoy SDK's install-referrer receiver (the SDK is not served): it takes the
 * forwarded INSTALL_REFERRER broadcast and keeps its referrer, as the SDK would hand it to its
 * install tracking, which is not rebuilt.
 */
open class InstallReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        lastReferrer = intent?.getStringExtra("referrer")
    }

    companion object {
        @JvmStatic
        var lastReferrer: String? = null
            private set
    }
}
