/*
 * Uploads comment reports that were saved as files in the comment-report folder and removes them
 * from disk. doWork looks at up to four entries from listFiles and deletes any that are empty or
 * too large. For names containing "commentReport", it reads the text, deletes the file, parses the
 * text as a JSON array and posts it to api/report/comment. A run that completes returns success,
 * so a report whose upload fails is not retried, because its file is already gone.
 */
package com.elnonix.manga.service

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.lib.core.base.config.StoragePaths
import app.lib.core.base.util.AdLog
import app.lib.core.base.util.PitUtils
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.GsonUtil
import kotlinx.coroutines.runBlocking

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class CommentReportWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        AdLog.d("Worker", "do CommentReportWorker")
        val pit = StoragePaths.pitCommentReport
        File(pit).run {
            if (exists()) {
                listFiles()?.let {
                    var index = 0
                    for (report in it) {
                        // index counts every file looked at, including deleted or skipped ones,
                        // and values 0 through 3 pass, so at most four files per run, in the
                        // unsorted order listFiles gives.
                        if (index <= 3) {
                            index++
                            val length = if (report.exists()) report.length() else 0L
                            // Example: a 2,000,000-byte file is at least 1,048,576 bytes and is
                            // deleted unsent, as is a 0-byte file or one that vanished, since its
                            // length is then taken as 0.
                            if (length >= 1024 * 1024 || length == 0.toLong()) {
                                report.delete()
                            } else {
                                if (report.name.contains("commentReport")) {
                                    // Any read failure, out-of-memory included, gives an empty
                                    // string, and the file is still deleted below.
                                    val stringBuilder = try {
                                        String(report.readBytes(), Charsets.UTF_8)
                                    } catch (e: FileNotFoundException) {
                                        e.printStackTrace()
                                        ""
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        ""
                                    } catch (e: OutOfMemoryError) {
                                        e.printStackTrace()
                                        ""
                                    }
                                    // The delete runs under the class lock and its result gates
                                    // the upload, so a file that another run already removed
                                    // returns false and is not posted.
                                    if (synchronized(CommentReportWorker::class.java) { report.delete() }) {
                                        val array = PitUtils.parseArray(stringBuilder)
                                        if (array.length() > 0) {
                                            // Sent as a list of the report objects; the
                                            // worker waits for the answer.
                                            runBlocking {
                                                APIBuilder("api/report/comment").run {
                                                    tag = "commentReport"
                                                    // The array is turned back into JSON text and read
                                                    // by Moshi into a plain List for the request params,
                                                    // and a null result becomes an empty list.
                                                    params["contents"] = GsonUtil.moshi.adapter(List::class.java)
                                                        .fromJson(array.toString()) ?: emptyList<Any>()
                                                    post()
                                                }
                                            }

                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        return Result.success()
    }
}
