/*
 * Uploads buffered event logs stored as files under a per-app directory, with subdirectories named
 * by app version code. uploadDirectories walks that tree and calls uploadFile on each file in
 * turn. uploadFile discards empty, misnamed or stale files, then reads the rest in chunks from a
 * stored byte offset. It splits each chunk into JSON records on a separator and hands the parsed
 * entries to sendEventDetail. A file is deleted once its last chunk is accepted; if a chunk is
 * rejected, its start offset is written into the file's first 8 bytes so the next run resumes
 * there.
 */
package com.beldelio.eventlog

import java.io.File
import java.io.RandomAccessFile
import java.lang.reflect.ParameterizedType
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString

/**
 * 日志上报
 */
internal object LogUploader {
    /**
     * 上报单个文件
     */
    suspend fun uploadFile(file: File, appVersionCode: Int, appType: Int) {
        if (file.length() <= 0) {
            file.delete()
            return
        }
        if (file.isDirectory) {
            file.delete()
            return
        }
        val formatter = SimpleDateFormat("yyyy-MM-dd_HH", Locale.ENGLISH)
        try {
            // A name that cannot be parsed with the hour pattern throws and the file is deleted
            // below. A file older than three days (259,200,000 ms) is dropped too.
            val date = formatter.parse(file.name)
            if (date == null) {
                file.delete()
                return
            }
            if (System.currentTimeMillis() - date.time > 3 * 24 * 60 * 60 * 1000L) {
                file.delete()
                return
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            file.delete()
            return
        }
        var raf: RandomAccessFile? = null
        var channel: FileChannel? = null
        var once = false
        try {
            raf = RandomAccessFile(file, "rw")
            channel = raf.channel ?: return
            // the first 8 bytes hold the offset where reading continues
            val buf = ByteBuffer.allocate(8)
            channel.position(0)
            channel.read(buf)
            buf.flip()
            channel.position(buf.getLong())
            buf.clear()
            // Chunks are read up to 30 MiB at a time. The buffer doubles only when a full chunk
            // held no separator, so an oversized record is re-read with more room.
            var buffer = ByteBuffer.allocate(30 * 1024 * 1024)
            var msg = ""
            var tailSize = 0
            while (channel.read(buffer) != -1) {
                buffer.flip()
                val chunk = buffer.toByteString()
                msg = chunk.string(Charsets.UTF_8)
                val split = msg.split("@headTag@")
                // A chunk counts as last once the position reaches the final byte. Only then is
                // its last piece parsed rather than held back.
                val isFinished = channel.position() >= channel.size() - 1
                val detail = arrayListOf<Any?>()
                tailSize = 0
                for (i in split.indices) {
                    // The last piece of a non-final chunk may be a cut-off record. Its length in
                    // bytes is kept so the next read starts at that record again.
                    if (i == split.size - 1 && !isFinished) {
                        val sep = "@headTag@".encodeUtf8()
                        val sepIndex = chunk.lastIndexOf(sep)
                        // Example: a 100-byte chunk whose last 9-byte separator starts at byte 80
                        // gives tailSize 100 - 80 - 9 = 11. With no separator, the whole chunk is
                        // the tail.
                        tailSize = if (sepIndex < 0) chunk.size else chunk.size - sepIndex - sep.size
                    } else {
                        if (split[i].isBlank()) continue
                        try {
                            // A piece is parsed using the first type argument of
                            // EventLogTypeToken's superclass, or raw List if none. A piece that
                            // fails to parse, or parses to null, is printed and dropped, and the
                            // rest of the chunk is still sent.
                            val retrofitType =
                                (EventLogTypeToken().javaClass.genericSuperclass as ParameterizedType?)
                                    ?.actualTypeArguments?.firstOrNull() ?: List::class.java
                            detail.addAll(
                                ApiClientHolder.retrofit.adapter<List<Any?>>(retrofitType)
                                    .fromJson(split[i])!!
                            )
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                        }
                    }
                }
                // Each chunk is sent as one request. A rejection stops the loop, so later chunks
                // wait for a later run.
                val uploadSuccess = sendEventDetail(detail, appVersionCode, appType)
                if (!uploadSuccess) {
                    once = true
                    break
                } else {
                    if (isFinished) {
                        channel.position(0)
                        channel.truncate(0)
                        file.delete()
                    } else {
                        // Stepping back by tailSize makes the next read start at the cut-off
                        // record.
                        channel.position(channel.position() - tailSize)
                        if (tailSize == buffer.limit()) {
                            buffer = ByteBuffer.allocate(buffer.capacity() * 2)
                        }
                    }
                }
                buffer.clear()
            }
            // break skips buffer.clear, so limit still equals the failed chunk's size. Example:
            // 500 bytes read from offset 8 leave the position at 508, and 8 is stored. The offset
            // is persisted only here; accepted chunks advance only the in-memory position.
            if (once) {
                // store the offset of the chunk that failed so it is sent again next time; file
                // offsets count bytes, not the characters of the decoded text
                channel.write(
                    ByteBuffer.wrap(
                        ByteBuffer.allocate(8).putLong(channel.position() - buffer.limit()).array()
                    ), 0
                )
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        } finally {
            // This runs on every exit, including the early return when no channel is obtained.
            with(LogFileUtil) {
                channel.closeQuietly()
                raf.closeQuietly()
            }
        }
    }

    /**
     * 发送事件明细到服务器
     */
    suspend fun sendEventDetail(
        list: ArrayList<Any?>?,
        appVersionCode: Int,
        appType: Int
    ): Boolean {
        // With no configuration, nothing is sent and false is returned, so uploadFile keeps the
        // file and stores its offset.
        val config = SideWalkLog.eventConfig ?: return false
        return EventLogSender(config.httpHeader?.userInfo()).apply {
            params["memberType"] = config.sequence
            params["appVersionCode"] = appVersionCode
            params["appType"] = appType
            // For a null list, detail is left out; an empty list is still sent.
            list?.let { params["detail"] = it }
        }.sendRequest()
    }

    /**
     * 上报所有日志
     */
    suspend fun uploadDirectories(appType: Int) {
        val file = File(LogFileUtil.getLogFilePath(appType))

        if (!file.exists()) {
            Logger2.d("SideWalkLog", "$file not exists")
            return
        }

        file.listFiles()?.forEach {
            if (it.isDirectory) {
                try {
                    // A subdirectory whose name is not an integer is deleted here, as is one where
                    // an upload throws anything but cancellation. File.delete does not remove a
                    // non-empty directory.
                    val appVersionCode = it.name.toInt()
                    it.listFiles()?.forEach {
                        Logger2.d("SideWalkLog", "start upload $it")
                        uploadFile(it, appVersionCode, appType)
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    it.delete()
                }
            } else {
                // files outside a version directory are uploaded with version code 3173
                Logger2.d("SideWalkLog", "start upload $it")
                uploadFile(it, 3173, appType)
            }
        }
    }
}
