package com.elnonix.manga.service

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.lib.core.base.config.StoragePaths
import java.io.File
import unnamed.AppContext
import unnamed.DownloadPaths

/**
 * The stages of LogService's log chain. Stage N looks at the N-th kind of log the app keeps for
 * upload and, when files of it wait, hands them to that kind's upload worker (one queued run at a
 * time); the stage passes once its kind is handed over or has nothing waiting. The tree keeps three
 * kinds (content errors, network checks, comment reports); stages beyond them have nothing to check
 * and pass.
 */
object LogStateChecker {
    private class Kind(val name: String, val dir: () -> String, val worker: Class<out ListenableWorker>)

    private val kinds = listOf(
        Kind("errorLog", { DownloadPaths.errorLogPath }, ErrorLogWorker::class.java),
        Kind("networkLog", { DownloadPaths.networkLogPath }, NetworkCheckWorker::class.java),
        Kind("commentReport", { StoragePaths.pitCommentReport }, CommentReportWorker::class.java),
    )

    private fun check(stage: Int): Boolean {
        val kind = kinds.getOrNull(stage - 1) ?: return true
        val waiting = File(kind.dir()).listFiles()?.any { it.isFile && it.length() > 0 } ?: false
        if (waiting) {
            WorkManager.getInstance(AppContext.get()).enqueueUniqueWork(
                kind.name,
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(kind.worker)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            )
        }
        return true
    }

    fun isState1(): Boolean = check(1)
    fun isState2(): Boolean = check(2)
    fun isState3(): Boolean = check(3)
    fun isState4(): Boolean = check(4)
    fun isState5(): Boolean = check(5)
    fun isState6(): Boolean = check(6)
    fun isState7(): Boolean = check(7)
    fun isState8(): Boolean = check(8)
}
