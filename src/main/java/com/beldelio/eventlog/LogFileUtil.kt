/*
 * Places event logs under a directory for each country code and installed app version, and appends
 * records to one file per hour. writeLogToDisk gets its directory from getLogDirectory, which
 * appends the version code to the base from getLogFilePath. It creates the directory if needed and
 * opens the file for the current hour. An empty file first gets the long 8 as a header, and each
 * record follows as its default-charset bytes plus the "@headTag@" marker. Failures other than
 * cancellation are printed, and closeQuietly closes the channel and the file either way.
 */
package com.beldelio.eventlog

import android.os.Build
import java.io.Closeable
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LogFileUtil {
    fun getLogDirectory(country: Int): String {
        // Without a config or context the version part is 0; on API 28 and later the long version
        // code is cut to Int.
        val versionCode =
            (SideWalkLog.eventConfig?.getContext()?.let { ctx ->
                ctx.packageManager.getPackageInfo(ctx.packageName, 0)?.let { pi ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode.toInt() else pi.versionCode
                }
            })
                ?: 0
        return getLogFilePath(country) + File.separator + versionCode + File.separator
    }

    fun getLogFilePath(country: Int): String {
        // Code 3, for example, gives <fileDir>/log_th/sidewalk_event_log, while 0 and any unknown
        // code share the unsuffixed log directory.
        val country = when (country) {
            0 -> ""
            1 -> "_id"
            2 -> "_zh_tw"
            3 -> "_th"
            4 -> "_zh"
            5 -> "_fr"
            6 -> "_pt"
            7 -> "_es"
            else -> ""
        }
        return SideWalkLog.fileDir + File.separator + "log${country}" + File.separator + "sidewalk_event_log"
    }

    suspend fun writeLogToDisk(log: String, country: Int) {
        if (log.isBlank()) return

        Logger2.w("write log: $log")
        withContext(Dispatchers.IO) {
            val dir = File(getLogDirectory(country))
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // Files are named by local date and hour, so all writes within the same hour go to the
            // same file.
            val file = File(
                dir,
                SimpleDateFormat("yyyy-MM-dd_HH", Locale.ENGLISH).format(Date()),
            )
            var fileStream: RandomAccessFile? = null
            var fileChannel: FileChannel? = null
            try {
                fileStream = RandomAccessFile(file, "rw")
                fileChannel = fileStream.channel
                if (fileChannel != null) {
                    if (fileChannel.size() <= 0) {
                        val buffer: ByteBuffer = ByteBuffer.allocate(Long.SIZE_BYTES)
                        // new file: write the 8-byte header first
                        buffer.putLong(8)
                        fileChannel.write(ByteBuffer.wrap(buffer.array()), 0)
                    }

                    // Both writes land at the current end of the file, so a file reads header,
                    // record, marker, record, marker and so on.
                    fileChannel.write(ByteBuffer.wrap(log.toByteArray()), fileChannel.size())
                    val headTag = "@headTag@"
                    fileChannel.write(ByteBuffer.wrap(headTag.toByteArray()), fileChannel.size())
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            } finally {
                fileChannel.closeQuietly()
                fileStream.closeQuietly()
            }
        }
    }

    fun Closeable?.closeQuietly() {
        if (this != null) {
            try {
                close()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }
    }
}
