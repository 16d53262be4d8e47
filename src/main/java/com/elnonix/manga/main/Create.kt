/*
 * Runs initServerData and then schedules five one-time background jobs that share one set of
 * constraints: a feedback job under its own unique name, and four log jobs under a second unique
 * name. Their initial delays spread them from one minute to 150 seconds after the call.
 */
package com.elnonix.manga.main

import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.impl.WorkManagerImpl
import com.elnonix.manga.service.ClickLogWorker
import com.elnonix.manga.service.ContentLogWorker
import com.elnonix.manga.service.ErrorLogWorker
import com.elnonix.manga.service.FeedbackWorker
import com.elnonix.manga.service.NetworkCheckWorker
import unnamed.AppContext
import java.util.concurrent.TimeUnit

internal suspend fun MainViewModel.create() {
    initServerData()
    // Every request below reuses these constraints, so none of them starts until the device is
    // online and its battery is not low.
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresBatteryNotLow(true)
        .apply {
            // Content trigger delays are only available from API 24
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setTriggerContentUpdateDelay(2, TimeUnit.MINUTES)
                setTriggerContentMaxDelay(2, TimeUnit.MINUTES)
            }
        }
        .build()
    // Linear backoff grows by 30 seconds per attempt, so a job that keeps failing waits 30, then
    // 60, then 90 seconds before it runs again.
    val work = OneTimeWorkRequestBuilder<FeedbackWorker>()
        .setConstraints(constraints)
        .setInitialDelay(1, TimeUnit.MINUTES)
        .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS).build()
    val errorWork = OneTimeWorkRequestBuilder<ErrorLogWorker>()
        .setConstraints(constraints)
        .setInitialDelay(1, TimeUnit.MINUTES)
        .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS).build()
    val clickWork = OneTimeWorkRequestBuilder<ClickLogWorker>()
        .setConstraints(constraints)
        .setInitialDelay(90, TimeUnit.SECONDS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS).build()
    val uploadWork = OneTimeWorkRequestBuilder<ContentLogWorker>()
        .setConstraints(constraints)
        .setInitialDelay(2, TimeUnit.MINUTES)
        .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS).build()
    val pingWork = OneTimeWorkRequestBuilder<NetworkCheckWorker>()
        .setConstraints(constraints)
        .setInitialDelay(150, TimeUnit.SECONDS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS).build()
    val instance = WorkManagerImpl.getInstance(AppContext.getContext())
    // REPLACE cancels any feedback job still pending under this name, so repeated calls leave only
    // one scheduled.
    instance.enqueueUniqueWork(
        "feedbackWorker",
        ExistingWorkPolicy.REPLACE,
        work
    )
    // Passing a list makes the four log jobs parallel siblings in one continuation rather than a
    // sequence, and each one still waits out its own initial delay.
    instance.beginUniqueWork(
        "logWorker",
        ExistingWorkPolicy.REPLACE,
        arrayListOf(errorWork, clickWork, uploadWork, pingWork)
    ).enqueue()
}
