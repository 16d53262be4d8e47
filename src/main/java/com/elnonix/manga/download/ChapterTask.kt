/*
 * Downloads one chapter of a book. It fetches the chapter's page list from the chapter detail
 * endpoint, decodes it with AESUtil and parses it with Gson, then saves each page image to disk
 * with limited concurrency, retrying on other hosts. It reports progress, success, failure or a
 * locked chapter to the owning BookTask. start() resets per-run state, calls loadImgList and uses
 * its status code to decide whether downloadImage runs, then always clears the book task's current
 * task and flushes store writes. cancel() sets a volatile flag and aborts in-flight OkHttp calls,
 * and isStopped() is checked between steps so the work ends early; errors gathered in a JSON array
 * travel with the failure callbacks.
 */
package com.elnonix.manga.download

import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.garrorel.AESUtil
import com.elnonix.manga.comics_reader.ModelReader
import com.elnonix.manga.libbase.http.HttpRequest as HttpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import unnamed.AppRuntime
import unnamed.AppSettings
import unnamed.DownloadPaths
import unnamed.NetworkStateMonitor as NetworkUtil
import repository.download.DownloadStore
import unnamed.ProgressSource

/**
 * One instance per chapter; it can be rerun through start(), which resets every per-run field, and
 * callback receives all outcome notifications and holds the shared preferred host in cacheKey.
 */
class ChapterTask(
    val bookId: String?,
    val chapterIndex: Int,
    private var chapterId: String?,
    private val callback: BookTask,
    private val backupHosts: List<String>
) {

    /**
     * Parsed chapter detail written by loadImgList and read by downloadImage, which also
     * serialises it to disk on success; reset to null at each start.
     */
    private var reader: ModelReader? = null

    /**
     * Only the chapter detail request is kept here, separate from the image calls in activeCalls,
     * so cancel() can abort it too.
     */
    @Volatile
    private var activeCall: Call? = null

    @Volatile
    private var cancelled = false

    /**
     * Highest progress fraction reported so far in this run; it only ever rises while the run
     * lasts and is changed only under progressLock.
     */
    @Volatile
    private var progress = 0f
    @Volatile
    private var lastProgressTime = 0L

    /**
     * Replaced with a new array at each start, so a failure callback carries only the current
     * run's errors.
     */
    private var errorLog = JSONArray()

    /**
     * Concurrent set because several page downloads add and remove calls at once while cancel()
     * may iterate it.
     */
    private val activeCalls: MutableSet<Call> = Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * Number of pages saved successfully in this run, incremented by concurrent page coroutines.
     */
    private val completedCount = AtomicInteger(0)
    private val pendingWrites = ConcurrentHashMap<String, Any>()
    /**
     * Guards progress and lastProgressTime together so the compare-then-update in updateProgress
     * is atomic.
     */
    private val progressLock = Any()

    fun logError(json: JSONObject) {
        // Appends are synchronized on the array because concurrent page downloads may log at the
        // same time.
        synchronized(errorLog) {
            errorLog.put(json)
        }
    }

    // Stopped when cancelled or when the current language setting no longer matches the book.
    fun isStopped(): Boolean {
        // A book with no detail counts as language 0, and a negative setting is raised to 0, so
        // both missing values compare equal.
        return cancelled ||
            (callback.detail?.language ?: 0) != AppSettings.getLanguage2().coerceAtLeast(0)
    }

    /**
     * Streams into a temp file and moves it onto the target only after a complete copy, so the
     * target never holds a partial image; returns false on an empty URL, a stop, an HTTP error, a
     * size mismatch or any exception.
     */
    fun downloadFile(url: String?, file: File, progressCode: Int): Boolean {
        if (url.isNullOrEmpty() || isStopped()) return false
        val tempFile = DownloadStore.manager.toTempFile(file)
        // A leftover temp file from an earlier attempt is removed so the copy starts from zero
        // bytes.
        if (tempFile.exists()) {
            tempFile.delete()
        }
        var call: Call? = null
        var response: Response? = null
        var sink: BufferedSink? = null
        var source: BufferedSource? = null
        var progressSource: BufferedSource? = null
        return try {
            file.parentFile?.apply {
                // A plain file sitting where the parent directory should be is deleted so mkdirs
                // can create the directory.
                if (exists() && !isDirectory) {
                    file.parentFile?.delete()
                }
            }
            if (file.parentFile?.exists() == false && file.parentFile?.mkdirs() == false) {
                false
            } else {
                call = HttpManager.instance.createCall(url)
                // Registered before the blocking execute so cancel() can abort it from another
                // thread.
                activeCalls.add(call)
                response = call.execute()
                val body = response.body
                if (!response.isSuccessful) {
                    logError(JSONObject().apply {
                        put("msg", response.toString())
                        put("url", url)
                    })
                    activeCalls.remove(call)
                    try {
                        response.close()
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                    }
                    return false
                }
                if (!tempFile.exists()) {
                    tempFile.parentFile?.mkdirs()
                    if (!tempFile.createNewFile()) {
                        activeCalls.remove(call)
                        try {
                            response.close()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                        }
                        return false
                    }
                }
                sink = tempFile.sink().buffer()
                source = body?.source()
                val totalSize = body?.contentLength() ?: -1L
                // The body source is wrapped with this task, the page code and the expected
                // length, and the wrapped stream is what gets copied.
                progressSource = source?.let { ProgressSource(it, this, progressCode, totalSize).buffer() }
                if (progressSource != null) {
                    sink.writeAll(progressSource)
                    sink.flush()
                }
                try {
                    progressSource?.close()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
                try {
                    sink.flush()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
                try {
                    sink.close()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
                try {
                    response.close()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
                // Already closed above; the cleanup below must not touch them again
                progressSource = null
                source = null
                sink = null
                response = null
                if (tempFile.exists() && tempFile.length() > 0) {
                    // contentLength is -1 when unknown, which skips this check; if the header says
                    // 50000 bytes but 48000 were written, the temp file is deleted and false
                    // returned.
                    if (totalSize > 0 && tempFile.length() != totalSize) {
                        tempFile.delete()
                        activeCalls.remove(call)
                        return false
                    }
                    val success = DownloadStore.manager.moveFile(tempFile, file)
                    if (!success && tempFile.exists()) {
                        tempFile.delete()
                    }
                    activeCalls.remove(call)
                    success
                } else {
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }
                    activeCalls.remove(call)
                    false
                }
            }
        } catch (e: Throwable) {
            // Coroutine cancellation is rethrown so the caller's scope still sees it.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // Failures after a stop come from cancelled calls, so they are not logged as errors.
            if (!isStopped()) {
                try {
                    logError(JSONObject().apply {
                        put("msg", e.toString())
                        put("url", url)
                    })
                } catch (ex: Throwable) {
                    if (ex is CancellationException) throw ex
                    ex.printStackTrace()
                }
            }
            if (tempFile.exists()) {
                tempFile.delete()
            }
            false
        } finally {
            // Covers early returns and exceptions; on the normal path the handles were already
            // closed and set to null, so these steps do nothing.
            call?.let { activeCalls.remove(it) }
            try {
                (progressSource ?: source)?.close()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
            try {
                sink?.flush()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
            try {
                sink?.close()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
            try {
                response?.close()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }
    }

    /**
     * At most two attempts, 500 ms apart, and no second attempt once the task is stopped.
     */
    suspend fun downloadWithRetry(url: String?, file: File, progressCode: Int): Boolean {
        if (downloadFile(url, file, progressCode)) return true
        if (isStopped()) return false
        delay(500L)
        return downloadFile(url, file, progressCode)
    }

    private suspend fun downLoadImg(href: String?, progressCode: Int): Boolean {
        if (isStopped() || href.isNullOrEmpty()) return false
        // Each page is stored as downloadDir/bookId/chapterIndex/progressCode, where progressCode
        // is the page index.
        val file = File("${DownloadPaths.downloadDir}${File.separator}$bookId${File.separator}$chapterIndex${File.separator}$progressCode")
        // An existing non-empty file counts as done, so a rerun skips pages saved earlier.
        if (file.exists() && file.length() > 0) return true

        var success = downloadWithRetry(href, file, progressCode)
        // Losing the network cancels the whole chapter, not just this page.
        if (!NetworkUtil.isNetworkAvailable()) {
            cancel()
        }
        if (isStopped()) return false
        if (success) return true

        // Retry the same path on the preferred host first, then on the backup hosts
        val host = Uri.parse(href).authority
        if (host.isNullOrEmpty()) return false
        val idx = href.indexOf(host)
        if (idx < 0) return false
        val suffix = href.substring(idx + host.length)

        // The book's cacheKey is tried first, then the backup hosts other than it; each candidate
        // gets up to two attempts.
        val preferredHost = callback.cacheKey
        val candidates = mutableListOf<String>()
        preferredHost?.let { ck ->
            if (ck.isNotEmpty()) {
                candidates.add(ck)
            }
        }
        backupHosts.forEach { h ->
            if (h != preferredHost) {
                candidates.add(h)
            }
        }

        for (candidate in candidates) {
            if (isStopped()) return false
            val candidateUrl = candidate + suffix
            if (downloadWithRetry(candidateUrl, file, progressCode)) {
                // The winning host is stored on the book task so later pages try it first.
                callback.cacheKey = candidate
                return true
            }
        }
        return false
    }

    /**
     * Forwards progress only when the clamped fraction strictly rises and either the page is the
     * last or 150 ms have passed; with 0.3 sent at t=1000, 0.35 at t=1100 is dropped and 0.4 at
     * t=1160 is sent.
     */
    fun updateProgress(isCompleted: Boolean, progressCode: Int, rawProgress: Float, totalNum: Int) {
        val clampedProgress = rawProgress.coerceIn(0f, 1f)
        val shouldNotify = synchronized(progressLock) {
            val now = System.currentTimeMillis()
            if (clampedProgress > progress && (isCompleted || now - lastProgressTime >= 150)) {
                progress = clampedProgress
                lastProgressTime = now
                true
            } else {
                false
            }
        }
        if (shouldNotify) {
            // Called outside the lock so the callback cannot hold up other page coroutines.
            callback.onChapterProgress(chapterIndex, progressCode, totalNum)
        }
    }

    /**
     * Returns 0 when pages are ready, 1 for an exception, 2 for a bad response, missing data,
     * empty pages or a cancelled call, and 3 for a paid chapter the user cannot read.
     */
    suspend fun loadImgList(isRetry: Boolean): Int {
        var response: Response? = null
        return try {
            val body = FormBody.Builder().apply {
                add("mangaId", bookId ?: "")
                add("index", chapterIndex.toString())
                // An empty chapterId is replaced by "0" and kept in the field for later calls.
                if (TextUtils.isEmpty(chapterId)) {
                    chapterId = "0"
                }
                add("chapterId", chapterId ?: "")
                add("favoritesId", "0")
                add("isTaskReceive", "false")
            }.build()
            val client = HttpManager.instance.getClient()
            val host = AppRuntime.getApiUrl(0, "api/new/book/chapterDetailV2")
            val request: Request = HttpManager.instance.buildRequest(
                Request.Builder().url(host).method("POST", body),
                null,
                false
            )
            // Stored so cancel() can abort this request while execute blocks.
            activeCall = client.newCall(request)
            response = activeCall?.execute()
            if (response?.isSuccessful != true) {
                logError(JSONObject().apply {
                    put("msg", response.toString())
                    put("url", "api/new/book/chapterDetailV2")
                })
                return 2
            }
            // An empty body makes the JSONObject constructor throw, which ends in the catch block
            // below.
            val json = JSONObject(response.body?.string() ?: "")
            when (json.getInt("code")) {
                1000 -> {
                    if (json.has("data")) {
                        val encrypted = json.getString("data")
                        val decoded = AESUtil.decodeData(encrypted)
                        reader = withContext(Dispatchers.Default) {
                            Gson().fromJson(decoded, ModelReader::class.java)
                        }
                        if (reader?.pages.isNullOrEmpty()) {
                            logError(JSONObject().apply {
                                put("msg", "reader or page is empty")
                                put("url", "api/new/book/chapterDetailV2")
                            })
                            2
                        } else if (reader?.isPay == true && reader?.isPaid == false && reader?.isVip == false) {
                            3
                        } else {
                            0
                        }
                    } else {
                        2
                    }
                }

                1006 -> {
                    // Code 1006 gets one recursive retry; the retry passes true so a second 1006
                    // returns 2 instead of looping.
                    if (isRetry) {
                        2
                    } else {
                        loadImgList(true)
                    }
                }

                else -> 2
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            // An exception without a message returns 1 unlogged; a message containing Canceled, as
            // from an aborted call, returns 2 unlogged.
            val message = e.message ?: return 1
            if (message.contains("Canceled")) return 2
            try {
                logError(JSONObject().apply {
                    put("msg", e.toString())
                    put("url", "api/new/book/chapterDetailV2")
                })
            } catch (ex: Throwable) {
                if (ex is CancellationException) throw ex
                ex.printStackTrace()
            }
            1
        } finally {
            try {
                response?.close()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }
    }

    /**
     * Needs a successful loadImgList first; with no parsed pages it fails at once with a total of
     * 0.
     */
    suspend fun downloadImage() {
        val chapterDetailPath =
            "${DownloadPaths.downloadDir}${File.separator}$bookId${File.separator}$chapterIndex${File.separator}chapterdetail"
        val file = File(chapterDetailPath)
        val pages = reader?.pages
        if (pages.isNullOrEmpty()) {
            callback.onChapterFail(chapterIndex, completedCount.get(), 0, errorLog)
            return
        }
        // Allows two page downloads at a time when connectionType is 1, otherwise one.
        val imageSemaphore = Semaphore(if (NetworkUtil.connectionType == 1) 2 else 1)
        val results = coroutineScope {
            // One coroutine per page inside coroutineScope; awaitAll waits for every page, and
            // each page's index is its file name and progress code.
            pages.mapIndexed { index, page ->
                async {
                    imageSemaphore.withPermit {
                        // A non-blank onlineUrl is preferred, with src as the fallback.
                        val success = downLoadImg(page.onlineUrl?.takeIf { it.isNotBlank() } ?: page.src, index)
                        if (success) {
                            val done = completedCount.incrementAndGet()
                            // The done count is passed as the progress code, and completion is
                            // flagged only when the last page finishes.
                            updateProgress(done == pages.size, done, done.toFloat() / pages.size, pages.size)
                        }
                        success
                    }
                }
            }.awaitAll()
        }
        // A stopped run sends no outcome callback; start() still does its cleanup.
        if (isStopped()) return
        val totalNum = completedCount.get()
        // Success needs every page true; the serialised reader is then written as the chapter's
        // detail file before onChapterSuccess.
        if (results.all { it } && totalNum >= pages.size) {
            val savedReader = reader
            val jsonString = withContext(Dispatchers.Default) { Gson().toJson(savedReader) }
            DownloadStore.manager.writeChapterDetail(file, jsonString)
            callback.onChapterSuccess(chapterIndex, totalNum, pages.size)
        } else {
            callback.onChapterFail(chapterIndex, totalNum, pages.size, errorLog)
        }
    }

    suspend fun start() {
        // All per-run state is reset first, so the same instance can be restarted after a cancel
        // or failure.
        completedCount.set(0)
        pendingWrites.clear()
        reader = null
        activeCall = null
        activeCalls.clear()
        errorLog = JSONArray()
        cancelled = false
        progress = 0f
        lastProgressTime = 0L
        if (!NetworkUtil.isNetworkAvailable()) {
            callback.onChapterFail(chapterIndex, 0, 1, errorLog)
        } else {
            // Reports 0 of 1 before the page count is known.
            callback.onChapterProgress(chapterIndex, 0, 1)
            val status = loadImgList(false)
            // If a stop happened during loading, no result callback is sent for this run.
            if (!isStopped()) {
                when (status) {
                    0 -> downloadImage()
                    1, 2 -> callback.onChapterFail(chapterIndex, 0, 1, errorLog)
                    3 -> callback.onChapterUnlock(chapterIndex, 1)
                }
            }
        }
        // Runs on every path, including no network, failure and stop: clears the book's current
        // task, flushes store writes and notifies the book job.
        val manager = DownloadStore.manager
        callback.currentTask = null
        manager.flushPendingWritesAsync()
        callback.taskJob?.onBookDownloadStop()
    }

    fun cancel() {
        // The flag is set before aborting calls so the exceptions raised by the aborted execute
        // calls are treated as a stop and not logged.
        cancelled = true
        activeCall?.cancel()
        activeCalls.forEach { call ->
            try {
                call.cancel()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }
        activeCalls.clear()
    }

}
