package com.elnonix.manga.util.http

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.lib.core.base.config.StoragePaths
import com.elnonix.manga.service.CommentReportWorker
import org.json.JSONObject
import unnamed.AppContext
import java.io.File

/**
 * Keeps a report of a comment in the pit folder (file "commentReport", one report a line) and
 * queues CommentReportWorker, which sends the kept reports (api/report/comment) once a network is
 * there. Runs on the caller's (IO) thread.
 */
fun reportComment(
    commentId: String,
    mangaId: String,
    mangaName: String,
    content: String,
    chapterId: String,
    mangaChapterName: String,
    toUserId: String,
    toNickName: String
) {
    val report = JSONObject()
        .put("commentId", commentId)
        .put("mangaId", mangaId)
        .put("mangaName", mangaName)
        .put("content", content)
        .put("chapterId", chapterId)
        .put("mangaChapterName", mangaChapterName)
        .put("toUserId", toUserId)
        .put("toNickName", toNickName)
        .put("time", System.currentTimeMillis())
    synchronized(CommentReportWorker::class.java) {
        val dir = File(StoragePaths.pitCommentReport)
        dir.mkdirs()
        File(dir, "commentReport").appendText(report.toString() + "\n")
    }
    WorkManager.getInstance(AppContext.get()).enqueueUniqueWork(
        "commentReport",
        ExistingWorkPolicy.KEEP,
        OneTimeWorkRequestBuilder<CommentReportWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
    )
}
