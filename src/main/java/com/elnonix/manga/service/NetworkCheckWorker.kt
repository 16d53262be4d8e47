/*
 * Uploads network-check log files from a download directory, then removes them. doWork deletes
 * files whose name-encoded hour is three or more days old, deletes empty ones, and reads the rest
 * in chunks from an offset stored in an 8-byte header. Each chunk is split on a separator, its
 * JSON arrays are merged, and the result goes to upload, which posts to one of two endpoints
 * depending on the user view model. A failed upload writes the chunk's start back into the header
 * so a later run resumes there. A fully uploaded file is truncated and deleted.
 */
package com.elnonix.manga.service

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import org.json.JSONArray
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.DownloadPaths

class NetworkCheckWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * The only value returned is Result.success(), even when uploads fail. CancellationException
     * is rethrown from every catch so cancellation still stops the coroutine.
     */
    override suspend fun doWork(): Result {
        withContext(Dispatchers.IO) {
            val file =
                File(DownloadPaths.networkLogPath)
            if (!file.exists()) return@withContext
            val fileList = file.listFiles()?.takeIf { it.isNotEmpty() }
                ?: return@withContext
            // A file name that does not match this pattern throws, is logged, and the file is
            // still processed rather than deleted by age.
            val sdf = SimpleDateFormat("yyyy-MM-dd_HH", Locale.getDefault())
            fileList.forEach { currentLogFile ->
                try {
                    val logTime = sdf.parse(currentLogFile.name)?.time ?: 0L
                    // 3 * 24 * 3600 * 1000L is 259,200,000 ms, three days. A null parse result
                    // gives logTime 0, which always counts as expired.
                    if (System.currentTimeMillis() - logTime >= 3 * 24 * 3600 * 1000L) {
                        // This file is deleted and skipped for this run.
                        currentLogFile.delete()
                        return@forEach
                    }
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    t.printStackTrace()
                }
                // An empty file has no header or entries, so it is simply removed.
                if (currentLogFile.length() <= 0) {
                    currentLogFile.delete()
                    return@forEach
                }
                var randomAccessFile: RandomAccessFile? = null
                var rafChannel: FileChannel? = null
                try {
                    // Mode "rw" is needed because the header may be rewritten and the file
                    // truncated through this channel.
                    randomAccessFile = RandomAccessFile(currentLogFile, "rw")
                    rafChannel = randomAccessFile.channel
                    if (rafChannel != null) {
                        // The first 8 bytes hold the offset of the first log not yet uploaded
                        val offsetBuffer = ByteBuffer.allocate(8)
                        rafChannel.position(0)
                        rafChannel.read(offsetBuffer)
                        offsetBuffer.flip()
                        // Reading starts at the stored offset, so bytes before it are not sent
                        // again.
                        rafChannel.position(offsetBuffer.long)
                        offsetBuffer.clear()

                        // A single entry longer than this 5 MiB buffer makes the buffer grow
                        // further down.
                        var bytes = ByteBuffer.allocate(5 * 1024 * 1024)
                        while (rafChannel.read(bytes) != -1) {
                            bytes.flip()
                            val chunk = bytes.toByteString()
                            // A multi-byte character cut at the chunk end only lands in the
                            // trailing piece. That piece is not parsed unless finished and is
                            // re-read from its byte start.
                            val data = chunk.string(Charsets.UTF_8)
                            val dataSplit = data.split("@headTag@")
                            // Example: with size 1000, position 999 already counts as finished, so
                            // the last piece is parsed instead of held back.
                            val finished = rafChannel.position() >= rafChannel.size() - 1
                            val jsonArray = JSONArray()
                            // Length of the trailing, possibly incomplete entry that is read again next time
                            var rollbackSize = 0
                            dataSplit.forEachIndexed { index, logs ->
                                if (index != dataSplit.lastIndex || finished) {
                                    if (logs.isBlank()) return@forEachIndexed
                                    try {
                                        val childArray = JSONArray(logs)
                                        for (i in 0 until childArray.length()) {
                                            jsonArray.put(childArray.getJSONObject(i))
                                        }
                                    } catch (t: Throwable) {
                                        if (t is CancellationException) throw t
                                        t.printStackTrace()
                                    }
                                } else {
                                    // counted in bytes of the file, not characters
                                    val sep = "@headTag@".encodeUtf8()
                                    val sepIndex = chunk.lastIndexOf(sep)
                                    // Example: in a 100-byte chunk whose last 9-byte separator
                                    // starts at 80, rollbackSize is 100 - 80 - 9 = 11. With no
                                    // separator, the whole chunk is rolled back.
                                    rollbackSize = if (sepIndex < 0) chunk.size else chunk.size - sepIndex - sep.size
                                }
                            }
                            // upload still runs when jsonArray is empty, for instance when the
                            // chunk held no separator.
                            val result = upload(this@NetworkCheckWorker, jsonArray)
                            if (!result) {
                                // Store the start of this chunk so the next run resumes from it
                                rafChannel.write(
                                    ByteBuffer.wrap(
                                        ByteBuffer.allocate(8)
                                            .putLong(rafChannel.position() - bytes.limit()).array()
                                    ),
                                    0
                                )
                                // break ends work on this file only; the remaining files are still
                                // processed.
                                break
                            } else {
                                if (finished) {
                                    rafChannel.position(0)
                                    // After truncation the next read returns -1, which ends the
                                    // loop.
                                    rafChannel.truncate(0)
                                    currentLogFile.delete()
                                } else {
                                    // Stepping back by rollbackSize makes the next read start at
                                    // the first byte after the last separator.
                                    rafChannel.position(rafChannel.position() - rollbackSize)
                                    // rollbackSize equals limit only when the chunk held no
                                    // separator, so one entry exceeds the buffer. Doubling, for
                                    // example 5 MiB to 10 MiB, lets the re-read reach its end.
                                    if (rollbackSize == bytes.limit()) {
                                        bytes = ByteBuffer.allocate(bytes.capacity() * 2)
                                    }
                                }
                            }
                            bytes.clear()
                        }
                    }
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    t.printStackTrace()
                } finally {
                    // Each close has its own guard so a failure closing the channel still lets the
                    // file be closed.
                    try {
                        rafChannel?.close()
                    } catch (t: Throwable) {
                        if (t is CancellationException) throw t
                        t.printStackTrace()
                    }
                    try {
                        randomAccessFile?.close()
                    } catch (t: Throwable) {
                        if (t is CancellationException) throw t
                        t.printStackTrace()
                    }
                }
            }
        }
        return Result.success()
    }

    companion object {
        private suspend fun upload(worker: NetworkCheckWorker, jsonArray: JSONArray): Boolean {
            val hasValidUser = AppContext.viewModelStoreOwner.run {
                // The view model is looked up in AppContext's store owner with the application
                // factory. Only its hasValidUser result is used here.
                val viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())).get(
                    UserViewModel::class.java
                )
                viewModel.hasValidUser()
            }
            val url = if (hasValidUser) {
                "api/log/v1/errNetwork"
            } else {
                "api/log/errNetwork"
            }
            val response = HttpApiBuilder(url).apply {
                method = 1
                extraUrl = "networkCheck"
            }.postJsonArraySynchronize("actions", jsonArray)
            // Codes 1000 and 1005 count as success. Any other code makes doWork save the chunk
            // offset and stop reading that file.
            return response.code == 1000 || response.code == 1005
        }
    }
}
