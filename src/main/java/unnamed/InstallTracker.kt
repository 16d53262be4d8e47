package unnamed

import androidx.startup.AppInitializer
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.elnonix.manga.initializer.WorkManagerInitializer
import androidx.work.workDataOf
import com.elnonix.manga.service.ChannelReferredWorker
import java.util.concurrent.TimeUnit

/**
 * Records where an install or a return to the app came from: type 1 for a first launch, 2 for a
 * later one, with the channel (media source) and campaign. The record is sent by
 * ChannelReferredWorker (api/new/channelrefer/send) in the background, retried with a linear
 * backoff until the server takes it.
 */
object InstallTracker {
    fun track(type: Int, channel: String, campaignId: Long = 0L) {
        val work = OneTimeWorkRequest.Builder(ChannelReferredWorker::class.java)
            .setInputData(
                workDataOf(
                    "type" to type,
                    "channel" to channel,
                    "campaign_id" to campaignId,
                    "time" to System.currentTimeMillis()
                )
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.SECONDS)
            .build()
        // Starts WorkManager through the app's initializer if nothing has started it yet.
        val workManager: WorkManager = try {
            WorkManager.getInstance(AppContext.getApplication())
        } catch (e: IllegalStateException) {
            AppInitializer.getInstance(AppContext.getApplication()).initializeComponent(WorkManagerInitializer::class.java)
        }
        // One record per kind: a newer one replaces a pending one of the same type.
        workManager.enqueueUniqueWork("channelReferred$type", ExistingWorkPolicy.REPLACE, work)
    }
}
