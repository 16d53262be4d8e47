package com.elnonix.manga.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elnonix.manga.libbase.constant.AppConfig
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Hands the install's attribution, as the splash's deep link and the app start store it
 * (media source and campaign id), to analytics as user properties; empty values clear them.
 */
class UserPropertiesWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val analytics = FirebaseAnalytics.getInstance(applicationContext)
        analytics.setUserProperty("media_source", AppConfig.mediaSource.ifEmpty { null })
        analytics.setUserProperty("campaign_id", AppConfig.campaignId.ifEmpty { null })
        return Result.success()
    }
}
