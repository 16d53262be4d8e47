/*
 * Runs as a WorkManager CoroutineWorker that, on the IO dispatcher, logs the current process id
 * and then passes each upload index to LogUploader in ascending order, finishing all of them
 * before doWork returns.
 */
package com.beldelio.eventlog

import android.content.Context
import android.os.Process
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SideWalkLogWorker(context: Context, params: WorkerParameters): CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        withContext(Dispatchers.IO) {
            Logger2.d("SideWalkLog", "do SideWalkLogWorker: ${Process.myPid()}")
            // Runs the uploader for indices 0 through 7, one after another
            LogUploader.uploadDirectories(0)
            LogUploader.uploadDirectories(1)
            LogUploader.uploadDirectories(2)
            LogUploader.uploadDirectories(3)
            LogUploader.uploadDirectories(4)
            LogUploader.uploadDirectories(5)
            LogUploader.uploadDirectories(6)
            LogUploader.uploadDirectories(7)
        }
        // No return value of uploadDirectories is checked, so success is reported whenever every
        // call finishes without throwing.
        return Result.success()
    }

    companion object {
        /** Unique name of the periodic upload work that SideWalkLog.init enqueues. */
        const val WORK_NAME = "SideWalkLogWorker"
    }
}
