package com.google.android.gms.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Stand-in for Google Analytics' install-campaign receiver (play-services-analytics is not served):
 * it takes the forwarded INSTALL_REFERRER broadcast and keeps its referrer, as the SDK would hand it
 * to its campaign tracking, which is not rebuilt.
 */
open class CampaignTrackingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        lastReferrer = intent?.getStringExtra("referrer")
    }

    companion object {
        @JvmStatic
        var lastReferrer: String? = null
            private set
    }
}
