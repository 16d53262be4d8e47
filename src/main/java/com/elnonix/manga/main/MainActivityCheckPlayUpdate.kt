package com.elnonix.manga.main

import com.google.android.gms.tasks.Tasks

import com.elnonix.manga.libbase.BaseApp

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.AppSettings
import unnamed.AppUpdateManagerImpl
import unnamed.AppUpdateOptions
import unnamed.UpdateManagerFactory

/**
 * Checks for an app update and may start the update flow. Errors are printed and not thrown,
 * except cancellation.
 */
internal suspend fun com.elnonix.manga.main.MainActivity.checkPlayUpdate() {
    try {
        val appUpdateManager = UpdateManagerFactory.create(BaseApp.appContext())
        // Tasks.await blocks the calling thread, so this must not run on the main thread. A
        // request slower than 10 seconds fails and lands in the outer catch.
        val appUpdateInfo = Tasks.await(
            Tasks.withTimeout(
                (appUpdateManager as AppUpdateManagerImpl).requestAppUpdateInfo(),
                10L,
                TimeUnit.SECONDS
            )
        )
        // Starting the update flow touches the activity, so it runs on the main thread.
        withContext(Dispatchers.Main) {
            if (appUpdateInfo.updateAvailability == 2) {
                // options are built here but not used by the check
                AppUpdateOptions.newBuilder().build()
                if (appUpdateInfo.immediateUpdateIntent != null) {
                    // 14 days in milliseconds
                    if (AppSettings.lastPlayVersion < appUpdateInfo.versionCode &&
                        System.currentTimeMillis() - AppSettings.lastPlayNotifyTime >= 1209600000L
                    ) {
                        // The version is recorded before the flow starts, so a failed or declined
                        // flow does not prompt again for the same versionCode.
                        AppSettings.lastPlayVersion = appUpdateInfo.versionCode
                        try {
                            (appUpdateManager as AppUpdateManagerImpl).startUpdateFlowForResult(
                                appUpdateInfo,
                                updateLauncher,
                                AppUpdateOptions.newBuilder().build()
                            )
                        } catch (e: Throwable) {
                            // Cancellation is rethrown so the coroutine still cancels, while other
                            // errors are only printed.
                            if (e is CancellationException) {
                                throw e
                            }
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    } catch (s: Throwable) {
        // Cancellation is rethrown so the caller's coroutine still cancels.
        if (s is CancellationException) {
            throw s
        } else {
            s.printStackTrace()
        }
    }
}
