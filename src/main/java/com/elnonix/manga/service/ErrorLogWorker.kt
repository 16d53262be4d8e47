/*
 * Uploads locally stored error logs and prunes old ones. doWork goes through each file in the
 * error log directory on the IO dispatcher. It deletes empty files and files whose hour-stamped
 * names are three or more days old, and reads the rest in chunks starting from an 8-byte offset
 * header. Each chunk is split on a separator into JSON arrays, which are merged and passed to
 * upload. A fully sent file is truncated and deleted, while a failed upload saves the chunk's
 * start into the header so a later run resumes there.
 */
package com.elnonix.manga.service

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import org.json.JSONArray
import unnamed.DownloadPaths
import unnamed.AppContext

class ErrorLogWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Uses the v1 path when UserViewModel reports a valid user and posts the array synchronously
     * under "contents". It reports success only for response codes 1000 or 1005.
     */
    private suspend fun upload(array: JSONArray): Boolean {
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        // The view model is scoped to AppContext.store, so repeated runs get the instance already
        // held by that store.
        val viewModel = ViewModelProvider(AppContext.store, factory)[UserViewModel::class.java]
        val path = if (viewModel.hasValidUser()) {
            "api/log/v1/errContent"
        } else {
            "api/log/errContent"
        }
        val result = HttpApiBuilder(path).apply {
            httpMethod = 1
            urlSuffix = "errContent"
        }.postJsonArraySynchronize("contents", array)
        return result.code == 1000 || result.code == 1005
    }

    override suspend fun doWork(): Result {
        // Returns success whenever the loop finishes. Errors inside are only printed, and only
        // CancellationException escapes, so cancellation still stops the worker.
        withContext(Dispatchers.IO) {
            val file = File(DownloadPaths.errorLogPath)
            if (!file.exists()) {
                return@withContext
            }
            // A file name that fails to parse is logged, and the file is still read rather than
            // deleted.
            val sdf = SimpleDateFormat("yyyy-MM-dd_HH", Locale.getDefault())
            file.listFiles()?.forEach {
                try {
                    val date = sdf.parse(it.name)
                    // A null parse result counts as time 0, which is always old enough to delete.
                    val time = date?.time ?: 0
                    // Three days is 259,200,000 ms.
                    if (System.currentTimeMillis() - time >= 3 * 24 * 3600 * 1000L) {
                        // The expired file is deleted now and is not read.
                        it.delete()
                        return@forEach
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }

                // Zero-length files go to the else branch and are deleted without an upload.
                if (it.length() > 0) {
                    var randomFile: RandomAccessFile? = null
                    var fileChannel: FileChannel? = null
                    var content: String? = null
                    var temp = 0
                    try {
                        randomFile = RandomAccessFile(it, "rw")
                        fileChannel = randomFile.channel
                        if (fileChannel != null) {
                            // The first 8 bytes hold the offset of the first record not yet uploaded
                            var cacheHead = ByteBuffer.allocate(8)
                            fileChannel.position(0)
                            fileChannel.read(cacheHead)
                            cacheHead.flip()
                            // The stored offset becomes the read position, so records before it
                            // are skipped.
                            fileChannel.position(cacheHead.long)
                            cacheHead.clear()
                            // Chunks are read 5 MiB at a time into one buffer, which is cleared
                            // after each successful upload.
                            cacheHead = ByteBuffer.allocate(5 * 1024 * 1024)
                            while (fileChannel.read(cacheHead) != -1) {
                                cacheHead.flip()
                                val chunk = cacheHead.toByteString()
                                content = chunk.string(Charsets.UTF_8)
                                val split = content.split("@headTag@")
                                var allLog = false
                                // Being at or within one byte of the end means the last piece is a
                                // complete record rather than a cut-off tail.
                                if (fileChannel.position() >= fileChannel.size() - 1) {
                                    allLog = true
                                }
                                var result = JSONArray()
                                split.forEachIndexed { index, s ->
                                    if (index == split.size - 1 && !allLog) {
                                        // counted in bytes of the file, not characters
                                        val sep = "@headTag@".encodeUtf8()
                                        val sepIndex = chunk.lastIndexOf(sep)
                                        // Example: a 100-byte chunk whose last separator starts at
                                        // byte 70 gives temp = 100 - 70 - 9 = 21, the length of
                                        // the incomplete tail.
                                        temp = if (sepIndex < 0) chunk.size else chunk.size - sepIndex - sep.size
                                        return@forEachIndexed
                                    }
                                    if (s.isBlank()) {
                                        return@forEachIndexed
                                    }
                                    // A piece that is not a JSON array of objects is logged and
                                    // dropped, so it does not block the other pieces.
                                    try {
                                        JSONArray(s).apply {
                                            for (i in 0 until length()) {
                                                result.put(getJSONObject(i))
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        if (e is CancellationException) throw e
                                        e.printStackTrace()
                                    }

                                }
                                // An empty result is still sent, for example when the chunk held
                                // no separator.
                                if (upload(result)) {
                                    if (allLog) {
                                        fileChannel.position(0)
                                        // After truncation, the next read at position 0 returns
                                        // -1, which ends the loop.
                                        fileChannel.truncate(0)
                                        it.delete()
                                    } else {
                                        // Stepping back by temp makes the incomplete tail the
                                        // start of the next chunk.
                                        fileChannel.position(fileChannel.position() - temp)
                                        // If the whole chunk was one unfinished record, the
                                        // position is back where it began, so the buffer doubles
                                        // (5 MiB, 10 MiB, …) to fit that record on the next read.
                                        if (temp == cacheHead.limit()) {
                                            cacheHead = ByteBuffer.allocate(cacheHead.capacity() * 2)
                                        }
                                    }
                                    cacheHead.clear()
                                } else {
                                    // Stores the start of the unsent chunk, position minus bytes
                                    // read, in the header at absolute offset 0 without moving the
                                    // channel. For example, a header of 8 followed by a full 5 MiB
                                    // read stores 8 again. The loop then stops for this file, and
                                    // the next file is still tried.
                                    fileChannel.write(
                                        ByteBuffer.wrap(
                                            ByteBuffer.allocate(8).putLong(
                                                fileChannel.position() - cacheHead.limit()
                                            ).array()
                                        ),
                                        0
                                    )
                                    break
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                    } finally {
                        // Each close has its own try, so a failure closing the channel still lets
                        // the file be closed.
                        try {
                            fileChannel?.close()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                        }
                        try {
                            randomFile?.close()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                        }
                    }
                } else {
                    it.delete()
                }
            }
        }
        return Result.success()
    }
}
