/*
 * Asks Google Play whether an app update exists and, if so, starts an immediate update flow
 * through the activity's updateLauncher. The update info is awaited on the calling thread with a
 * ten-second timeout. Only the version check and the flow launch run on the main thread. An update
 * is offered only when its version code is above the stored lastPlayVersion and the notify
 * interval has passed since the stored notify time. Coroutine cancellation is rethrown from both
 * catch blocks, and any other failure, a timeout included, is only printed.
 */
package com.elnonix.manga.main

import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

import com.elnonix.manga.libbase.BaseApp

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.AppSettings

internal suspend fun com.elnonix.manga.main.MainActivity.checkPlayUpdate() {
    try {
        val appUpdateManager = AppUpdateManagerFactory.create(BaseApp.getInstance().appContext)
        // Tasks.await blocks, and it throws when called on the main thread, so the caller must
        // already be on a background dispatcher; a timeout surfaces here as an exception caught by
        // the outer block.
        val appUpdateInfo = Tasks.await(
            Tasks.withTimeout(
                appUpdateManager.appUpdateInfo,
                10L,
                TimeUnit.SECONDS
            )
        )
        withContext(Dispatchers.Main) {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // The flow offered is the immediate one, so only an update that allows it is taken.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                    // 14 days in milliseconds
                    if (AppSettings.lastPlayVersion < appUpdateInfo.availableVersionCode() &&
                        System.currentTimeMillis() - AppSettings.getLastPlayNotifyTime2() >= 1209600000L
                    ) {
                        // This is stored before launching, so a launch that fails is not retried
                        // for the same version code.
                        AppSettings.lastPlayVersion = appUpdateInfo.availableVersionCode()
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                updateLauncher,
                                AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                            )
                        } catch (e: Throwable) {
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
        if (s is CancellationException) {
            throw s
        } else {
            s.printStackTrace()
        }
    }
}
