/*
 * Keeps each downloaded book's encrypted metadata (book detail, chapter list and chapter reader
 * data) in files under the download directory and reads it back with progress fields recomputed.
 * Book-detail and chapter-list writes go into a map keyed by absolute path, so a newer write to
 * the same file replaces an unflushed older one, and a conflated channel wakes one worker
 * coroutine that drains the map. Every file write is staged at a mirror path under a ".tmp"
 * folder, synced, then moved over the target. A chapter list that is missing, unreadable or empty
 * is recovered from that staged copy. The worker clears leftover temp files before it handles any
 * signal.
 */
package com.elnonix.manga.download

import android.os.SystemClock
import com.garrorel.AESUtil
import com.elnonix.manga.comics_reader.ModelReader
import com.elnonix.manga.model.download.BookDetail
import com.elnonix.manga.model.download.ChapterInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChapterComparator
import unnamed.DownloadPaths
import unnamed.PendingWrite
import unnamed.TmpFileFilter
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.model.GsonUtil
import repository.download.DownloadStore

class DownloadManager {

    companion object {
        /** The app's one download manager ([DownloadStore.manager]). */
        @JvmStatic
        fun getInstance(): DownloadManager = DownloadStore.manager
    }

    /**
     * Makes cleanupTempFiles run at most once for this manager, even though it is public and may
     * be called again.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Entries leave this map either when a flush writes them or when deleteBook drops them for a
     * removed book.
     */
    private val pendingWrites = ConcurrentHashMap<String, PendingWrite>()

    /**
     * With SupervisorJob, one launched flush that fails does not cancel the scope or the worker
     * loop.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Signals the worker that queued writes are waiting to be flushed
    private val channel = Channel<Any>(Channel.CONFLATED)

    init {
        // Cleanup finishes before the loop starts, so the first flush never runs alongside it on
        // this coroutine.
        scope.launch {
            cleanupTempFiles()
            // Because the channel is conflated, several queueWrite signals sent before the worker
            // wakes collapse into one, and a single flush drains every entry queued by then.
            for (signal in channel) {
                flushPendingEntries()
            }
        }
    }

    suspend fun deleteBook(mangaId: String?) {
        if (mangaId.isNullOrEmpty()) return
        withContext(Dispatchers.IO) {
            val dir = File(DownloadPaths.downloadDir, mangaId)
            // The trailing separator stops book "12" from matching queued paths of book "123".
            val prefix = dir.absolutePath + File.separator
            // This locks the same monitor as the @Synchronized flushPendingEntries. A flush
            // therefore cannot write into the folder mid-delete, and dropping the queued entries
            // first keeps a later flush from recreating the folder.
            synchronized(this@DownloadManager) {
                pendingWrites.keys.filter { it.startsWith(prefix) }.forEach { pendingWrites.remove(it) }
                dir.deleteRecursively()
            }
        }
    }

    suspend fun deleteChapter(mangaId: String, chapterId: Int) {
        withContext(Dispatchers.IO) {
            // Unlike deleteBook, this neither takes the lock nor drops queued writes for the
            // chapter.
            File("${DownloadPaths.downloadDir}${File.separator}$mangaId${File.separator}$chapterId").deleteRecursively()
        }
    }

    suspend fun getBookDetailInfo(bookId: String?): BookDetail? {
        if (bookId.isNullOrEmpty()) return null
        return withContext(Dispatchers.IO) {
            readBookDetail(bookId)
        }
    }

    /**
     * For example, states [1, 1, 0] give number 3, successNumber 2 and downloadState 0. An empty
     * list leaves the stored fields as they were.
     */
    private fun updateBookProgress(book: BookDetail, chapterList: List<ChapterInfo>) {
        if (chapterList.isEmpty()) return
        book.number = chapterList.size
        book.successNumber = chapterList.count { it.downloadState == 1 }

        val allCompleted = chapterList.all { it.downloadState == 1 }
        if (allCompleted) {
            book.downloadState = 1
            return
        }

        // The checks run in priority order: [1, 4, -1] gives 3 because -1 is checked before 4, and
        // a list holding only 1 and 5 gives -2.
        book.downloadState = when {
            chapterList.any { it.downloadState == 3 || it.downloadState == 2 || it.downloadState == -1 } -> 3
            chapterList.any { it.downloadState == 0 } -> 0
            chapterList.any { it.downloadState == 4 } -> 4
            else -> -2
        }
    }

    suspend fun getChaptersByMangaId(mangaId: String?): List<ChapterInfo> {
        if (mangaId.isNullOrEmpty()) return emptyList()

        val result = mutableListOf<ChapterInfo>()
        val encrypted = getChapterInfo(mangaId)

        // A failed decryption or parse leaves result empty, which sends the read to the temp-copy
        // recovery below.
        if (encrypted.isNotBlank()) {
            runCatching {
                val json = AESUtil.decryptWithKey(AESUtil.key, encrypted)
                if (json.isNotBlank()) {
                    val list = fromJson<List<ChapterInfo>>(json)
                    result.addAll(list)
                }
            }.onFailure {
                // Cancellation is rethrown so the coroutine still stops instead of logging it as
                // an error.
                if (it is CancellationException) throw it
                it.printStackTrace()
            }
        }

        // A stored list that decodes to no chapters also triggers recovery.
        if (result.isEmpty()) {
            val recovered = recoverChapters(mangaId)
            if (recovered.isNotEmpty()) {
                result.addAll(recovered)
                // The recovered list is queued and flushed at once so it becomes the main chapter
                // file without waiting for the worker; the write stages through the same temp path
                // it was just read from.
                writeChapterInfoList(mangaId, recovered)
                flushPendingWrites()
            }
        }
        if (result.size > 1) {
            result.sortWith(ChapterComparator(13))
        }
        return result
    }

    private suspend fun getChapterInfo(mangaId: String): String = withContext(Dispatchers.IO) {
        val file = chapterInfoFile(mangaId)
        // A missing file gives empty text, which the caller treats as no data.
        if (file.exists()) file.readText() else ""
    }

    // Falls back to the temporary copy left behind by an interrupted write
    private suspend fun recoverChapters(mangaId: String): List<ChapterInfo> = withContext(Dispatchers.IO) {
        // For example, <root>/42/chapterinfo maps to <root>/.tmp/42/chapterinfo.
        val tempFile = toTempFile(chapterInfoFile(mangaId))
        if (!tempFile.exists()) return@withContext emptyList()
        try {
            val json = AESUtil.decryptWithKey(AESUtil.key, tempFile.readText())
            if (json.isBlank()) emptyList() else fromJson<List<ChapterInfo>>(json)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            t.printStackTrace()
            emptyList()
        }
    }

    /**
     * The list is only queued here, and failures reach the caller, unlike in saveChapterInfo.
     */
    suspend fun writeChapterInfoList(mangaId: String?, list: Collection<ChapterInfo>) {
        withContext(Dispatchers.IO) {
            val json = GsonUtil.toJson(list)
            if (json.isBlank()) return@withContext
            // If encryption gives blank text, the entry is still queued, but writeStringToFile
            // skips it and the old file stays.
            queueWrite(chapterInfoFile(mangaId), encryptOrBlank(json))
        }
    }

    /**
     * The download service's save of a book's chapter list: like [writeChapterInfoList], but a
     * failure is only logged, so a running download goes on.
     */
    suspend fun saveChapterInfo(list: Collection<ChapterInfo>, mangaId: String?) {
        if (mangaId.isNullOrEmpty()) return
        try {
            withContext(Dispatchers.IO) {
                val json = GsonUtil.toJson(ArrayList(list))
                if (json.isBlank()) return@withContext
                queueWrite(chapterInfoFile(mangaId), encryptOrBlank(json))
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            t.printStackTrace()
        }
    }

    /** A downloaded chapter's reader data, kept encrypted as "chapterdetail" in its folder. */
    fun writeChapterDetail(file: File, json: String) {
        // This is written at once on the calling thread, outside the queue and its lock.
        writeStringToFile(file, encryptOrBlank(json))
    }

    /** Encrypted with the app's key; AESUtil gives blank text when that fails. */
    private fun encryptOrBlank(json: String): String = AESUtil.encrypt(json)

    /** Flushes the queued writes on the manager's own worker, without waiting. */
    fun flushPendingWritesAsync() {
        // This may run alongside the worker; the @Synchronized flush serializes the two, and
        // remove-before-write stops any entry from being written twice.
        scope.launch { flushPendingEntries() }
    }

    /**
     * The download service's tasks, one for each downloaded book on disk, by book id; [imgHosts]
     * are the image hosts a failed page is tried on.
     */
    suspend fun loadTask(imgHosts: List<String>): ConcurrentHashMap<String, BookTask?> {
        val tasks = ConcurrentHashMap<String, BookTask?>()
        for (book in loadAllBookDetail()) {
            val mangaId = book.mangaId
            // Books with no id are left out of the map.
            if (mangaId.isNullOrEmpty()) continue
            tasks[mangaId] = BookTask().builder(book, imgHosts)
        }
        return tasks
    }

    /**
     * Unlike flushPendingWritesAsync, this waits for the flush. Entries queued during the flush
     * stay for the worker's next signal.
     */
    suspend fun flushPendingWrites() {
        withContext(Dispatchers.IO) {
            flushPendingEntries()
        }
    }

    suspend fun getChapterDetailInfo(mangaId: String?, chapterId: Int): ModelReader? {
        val path = "${DownloadPaths.downloadDir}${File.separator}$mangaId${File.separator}$chapterId${File.separator}chapterdetail"
        val file = File(path)

        // Reading and decryption happen on the caller's dispatcher, not on IO.
        val encrypted = if (file.exists()) file.readText() else ""
        try {
            val json = AESUtil.decryptWithKey(AESUtil.key, encrypted)
            // Blank plaintext and any failure other than cancellation both give null.
            if (json.isEmpty()) return null

            return fromJson<ModelReader>(json)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
        return null
    }

    suspend fun loadAllBookDetail(): List<BookDetail> = withContext(Dispatchers.IO) {
        // Each entry returned by listDownloadFiles is used as a book id. Folders without a
        // readable bookdetail are dropped, and each read also loads, and may recover, that book's
        // chapter list.
        listDownloadFiles().mapNotNull { readBookDetail(it.name) }
    }

    suspend fun writeBookDetail(data: BookDetail?) {
        data ?: return
        val bookId = data.mangaId
        if (bookId.isNullOrEmpty()) return
        val json = GsonUtil.toJson(data)

        if (json.isBlank()) return
        // Serialization and encryption run on the caller's dispatcher; only the queueing moves to
        // IO.
        val encrypted = encryptOrBlank(json)
        withContext(Dispatchers.IO) {
            queueWrite(bookDetailFile(bookId), encrypted)
        }
    }

    private suspend fun readBookDetail(mangaId: String): BookDetail? {
        val file = bookDetailFile(mangaId)
        if (!file.exists()) return null
        try {
            val json = AESUtil.decryptWithKey(AESUtil.key, file.readText())
            if (json.isBlank()) return null
            val detail = fromJson<BookDetail>(json)
            // Progress fields are recomputed from the chapter list instead of taken from the
            // stored file.
            updateBookProgress(detail, getChaptersByMangaId(mangaId))
            return detail
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
        return null
    }

    private fun chapterInfoFile(mangaId: String?): File =
        File("${DownloadPaths.downloadDir}${File.separator}$mangaId${File.separator}chapterinfo")

    private fun bookDetailFile(mangaId: String): File =
        File("${DownloadPaths.downloadDir}${File.separator}$mangaId${File.separator}bookdetail")

    private fun queueWrite(file: File, content: String) {
        pendingWrites[file.absolutePath] = PendingWrite(file, content)
        // trySend on a conflated channel never suspends, and the map holds only the last content
        // for each file.
        channel.trySend(Unit)
    }

    @Synchronized
    private fun flushPendingEntries() {
        // The key snapshot means entries added during the flush are left for the next one. A null
        // from remove means deleteBook or another flush has already taken that entry.
        val iterator = pendingWrites.keys.toList()
        iterator.forEach { key ->
            val entry = pendingWrites.remove(key) ?: return@forEach
            writeStringToFile(entry.file, entry.content)
        }
    }

    private fun listDownloadFiles(): List<File> {
        val root = File(DownloadPaths.downloadDir)
        // If the root is missing and cannot be created, no books are listed.
        if (!root.exists() && !root.mkdirs()) {
            return emptyList()
        }

        var files = mutableListOf<File>()
        root.listFiles(TmpFileFilter())?.let {
            if (it.isNotEmpty()) {
                files = it.toMutableList()
            }
        }

        if (files.size > 1) {
            files.sortWith(ChapterComparator(16))
        }
        return files
    }

    // Renames the file, falling back to copy and delete when rename fails
    fun moveFile(source: File, target: File): Boolean {
        var success = false
        if (!source.exists()) return false
        // The existing target is removed only if a first rename fails, because File.renameTo can
        // fail when the target exists.
        if (source.renameTo(target)) return true
        // The existing target is deleted before the second rename.
        if (target.exists()) target.delete()
        if (source.renameTo(target)) return true
        try {
            FileInputStream(source).use { input ->
                FileOutputStream(target).use { output ->
                    input.copyTo(output)
                }
            }
            // The source is deleted only after a full copy, and a failed delete still returns
            // true. A failed copy returns false and may leave a partial target.
            source.delete()
            success = true
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            t.printStackTrace()
        }
        return success
    }

    private fun deleteTempFiles(dir: File, markerFile: File) {
        val files = dir.listFiles() ?: return
        for (file in files) {
            when {
                // The ".tmp" folder is skipped because cleanupTempFiles empties it separately.
                file == markerFile || file.name == ".tmp" -> continue
                file.isDirectory -> deleteTempFiles(file, markerFile)
                // For example, <root>/42/3/page.jpg.tmp is deleted at any depth.
                file.name.endsWith(".tmp") -> file.delete()
            }
        }
    }

    // Maps a file under the download root to its counterpart in the ".tmp" folder
    fun toTempFile(target: File): File {
        val root = File(DownloadPaths.downloadDir)
        val prefix = root.absolutePath + File.separator
        val absolutePath = target.absolutePath
        // A file outside the root keeps only its name, so /a/x.txt and /b/x.txt share the staged
        // path <root>/.tmp/x.txt.
        val relative = if (absolutePath.startsWith(prefix)) {
            absolutePath.substring(prefix.length)
        } else {
            target.name
        }
        return File(File(root, ".tmp"), relative)
    }

    fun writeStringToFile(target: File?, content: String?) {
        // With no target or blank content, nothing is written and any existing file stays.
        if (target == null || content.isNullOrBlank()) return
        try {
            target.parentFile?.takeIf { !it.exists() }?.mkdirs()

            val tempFile = toTempFile(target)
            tempFile.parentFile?.mkdirs()
            FileOutputStream(tempFile).use { output ->
                output.write(content.toByteArray(Charsets.UTF_8))
                output.flush()
                // The sync puts the staged bytes on storage before they replace the target, so
                // recoverChapters can read a complete copy if the move never happens.
                output.fd.sync()
            }

            val moved = moveFile(tempFile, target)
            if (!moved) {
                // When the move fails, the content goes straight to the target and the staged copy
                // is removed.
                target.writeText(content)
                if (tempFile.exists()) tempFile.delete()
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            t.printStackTrace()
        }
    }

    fun cleanupTempFiles() {
        if (!initialized.compareAndSet(false, true)) return
        SystemClock.elapsedRealtime()
        try {
            val root = File(DownloadPaths.downloadDir)
            if (!root.exists() || !root.isDirectory) return

            val tmpDir = File(root, ".tmp")
            if (tmpDir.exists()) {
                // Bottom-up order empties each directory before deleting it, the ".tmp" folder
                // itself included.
                tmpDir.walkBottomUp().forEach { it.delete() }
            }

            val markerFile = File(root, ".legacy_tmp_cleaned")
            // The full-tree scan runs once per download root. The marker is created only after the
            // scan, so an interrupted scan or a failed marker creation repeats the scan at the
            // next start.
            if (!markerFile.exists()) {
                deleteTempFiles(root, markerFile)
                runCatching {
                    markerFile.createNewFile()
                }.onFailure { if (it is CancellationException) throw it; it.printStackTrace() }
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            t.printStackTrace()
        } finally {
            SystemClock.elapsedRealtime()
        }
    }
}
