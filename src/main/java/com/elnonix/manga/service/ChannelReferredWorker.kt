/*
 * Runs as a WorkManager coroutine job that posts a retargeting report from its input data. The
 * blocking request runs on the IO dispatcher. The job succeeds on response code 1000 or when input
 * lacks a positive type or a channel, and otherwise asks to retry.
 */
package com.elnonix.manga.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elnonix.manga.libbase.http.HttpApiBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelReferredWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val sent = withContext(Dispatchers.IO) {
            val type = inputData.getInt("type", 0)
            val channel = inputData.getString("channel") ?: ""
            // Nothing to report counts as done
            if (type <= 0 || channel.isBlank()) {
                return@withContext true
            }
            // A missing campaign id is sent as 0.
            val campaignId = inputData.getLong("campaign_id", 0L)
            // Without an enqueued time, each attempt sends its own current time, so retries can
            // report different times.
            val time = inputData.getLong("time", System.currentTimeMillis())
            val response = HttpApiBuilder("api/new/channelrefer/send").apply {
                params["retargetingType"] = type
                params["retargetingChannel"] = channel
                params["retargetingCampaignId"] = campaignId
                params["retargetingTime"] = time
            }.postSynchronize()
            response.code == 1000
        }
        // Retry lets WorkManager run the job again later under its backoff policy.
        return if (sent) Result.success() else Result.retry()
    }
}
