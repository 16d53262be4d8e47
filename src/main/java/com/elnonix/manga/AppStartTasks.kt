/*
 * Foreground start work: queues the "userProperties" worker, then requests the server's base
 * config.
 */
package com.elnonix.manga

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.elnonix.manga.service.UserPropertiesWorker
import java.util.concurrent.TimeUnit
import unnamed.AppContext

internal suspend fun App.startUiTasks() {
    // REPLACE cancels any pending run under the same name; it needs no network, and retries wait
    // 30 s more per attempt (30, 60, 90 s).
    OneTimeWorkRequest.Builder(UserPropertiesWorker::class.java)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build())
        .setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.SECONDS)
        .build().let { work ->
            WorkManager.getInstance(AppContext.get())
                .enqueueUniqueWork("userProperties", ExistingWorkPolicy.REPLACE, work)
        }

    // Runs only after the worker is queued.
    getBaseConfig()
}
