/*
 * Receives the referrer broadcast and saves a non-blank "referrer" extra both through the
 * AppSettings editor and its refer property. It then hands the same intent to the Google Analytics
 * campaign receiver and the Tapjoy receiver.
 */
package com.elnonix.manga.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.analytics.CampaignTrackingReceiver

import unnamed.AppSettings
import app.lib.core.base.util.AdLog

class InstallReferrerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val referrer = intent?.getStringExtra("referrer")
        AdLog.d(
            "InstallReferrerReceiver",
            "receive gp referrer: $referrer"
        )
        if (referrer != null && !referrer.isBlank()) {
            AppSettings.getEditor().putString("referrer", referrer)
            AppSettings.refer = referrer
        }
        // Forwarding runs even when the referrer is null or blank, so both receivers see every
        // intent.
        CampaignTrackingReceiver().onReceive(context, intent)
        com.tapjoy.InstallReferrerReceiver().onReceive(context, intent)
    }
}
