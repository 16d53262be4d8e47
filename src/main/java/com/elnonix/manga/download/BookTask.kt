/*
 * Tracks the download state of one book. Each chapter's ChapterInfo is kept, and a ChapterTask for
 * it is filed in one of five maps by state: waiting, paused, suspended, failed or completed.
 * builder or addChapters fills the maps. run picks the lowest-index waiting chapter and starts it,
 * and that chapter reports back through onChapterProgress, onChapterSuccess, onChapterFail or
 * onChapterUnlock, which move it out of waiting. pauseTask, breakTask, resumeTask, startTask and
 * their per-chapter forms move tasks between maps and set the shared paused and cancelled flags,
 * which make late chapter results drop out. After each change the chapter list and book detail are
 * saved through DownloadManager and a DownloadEvent is sent.
 */
package com.elnonix.manga.download

import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.model.download.BookDetail
import com.elnonix.manga.model.download.ChapterInfo
import com.elnonix.manga.util.DownloadSizeHelper
import androidx.core.app.NotificationManagerCompat
import unnamed.AppContext
import unnamed.StorageUtil
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BookTask {
    var detail: BookDetail? = null
    /**
     * Every chapter of the book, keyed by chapterIndex. The same key is used in the five task
     * maps, and each chapter's downloadState and counts here are what saveChapterInfo writes.
     */
    private val chapterInfos = ConcurrentHashMap<Int, ChapterInfo>()
    // Chapter and book states: 0 paused, 1 completed, 2 downloading, 3 pending, 4 suspended, -2 failed, -3 locked
    private val waitingTasks = ConcurrentHashMap<Int, ChapterTask>()
    /**
     * Filled by pauseTask and pauseChapterTask; only startTask and startChapterTask take chapters
     * back out.
     */
    private val pausedTasks = ConcurrentHashMap<Int, ChapterTask>()
    /**
     * Filled by breakTask; resumeTask, startTask and startChapterTask put these chapters back in
     * the queue.
     */
    private val suspendedTasks = ConcurrentHashMap<Int, ChapterTask>()
    /**
     * Holds both failed (-2) and locked (-3) chapters.
     */
    private val failedTasks = ConcurrentHashMap<Int, ChapterTask>()
    /**
     * Its size is what the book's successNumber is set to.
     */
    private val completedTasks = ConcurrentHashMap<Int, ChapterTask>()

    /** The chapter now downloading; the chapter clears it when it ends. */
    var currentTask: ChapterTask? = null

    /** The image host that last served a page; a failed page is tried there first. */
    var cacheKey: String? = null

    /** Told when a chapter ends, to start the next one (set by the service's queue). */
    var taskJob: DownLoadServicePresenterImpl.DownloadTaskHolder? = null
    /**
     * Set by pauseTask. While true, progress events and chapter results are dropped and run starts
     * nothing. Cleared by addChapters, startChapterTask and startTask.
     */
    private var paused = false
    /**
     * Set by breakTask, with the same effect as paused; also cleared by resumeTask.
     */
    private var cancelled = false

    /**
     * Host list handed to each ChapterTask built in builder; addChapters passes its own list
     * instead.
     */
    private var imgHostList: List<String> = arrayListOf()
    var listener: Callback? = null

    // Chapter action types: 2 added, 3 paused, 4 suspended, 5 completed, 6 failed, 8 locked
    suspend fun breakTask() {
        // Set first so that chapter results arriving after the cancel below are ignored.
        cancelled = true
        // Copied before waitingTasks is cleared below, so the queued chapters can still be walked
        // in the loop.
        suspendedTasks.putAll(waitingTasks)
        currentTask?.cancel()
        if (waitingTasks.isEmpty())
            return

        for ((index, _) in waitingTasks) {
            val info = chapterInfos[index]
            if (info == null)
                continue

            info.downloadState = 4
            DownloadEvent().onChapterAction(
                detail?.mangaId, 4, index, info.successNumber, info.number)
        }
        waitingTasks.clear()
        DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, detail?.mangaId)

        // Read before the state is overwritten: true only when the book was downloading (2), and
        // passed on to the suspended event.
        val isResume = detail?.downloadState == 2
        if (detail?.downloadState != 4) {
            detail?.downloadState = 4
            DownloadManager.getInstance().writeBookDetail(detail)
        }
        DownloadEvent().onDownloadSuspended(detail?.mangaId,
            completedTasks.size, chapterInfos.size, detail?.storage ?: 0L, isResume)
    }

    /**
     * Loads the saved chapters of the book and files a new ChapterTask for each by its stored
     * state. States 2 and 3, and any other value, land in waitingTasks, so an interrupted download
     * comes back queued. Returns this so the call can be chained.
     */
    suspend fun builder(bookDetail: BookDetail?, imgHostList: List<String>) : BookTask {
        detail = bookDetail
        this.imgHostList = imgHostList

        DownloadManager.getInstance().getChaptersByMangaId(bookDetail?.mangaId).run {
            for (info in this) {
                chapterInfos[info.chapterIndex] = info
                val task = ChapterTask(
                    bookDetail?.mangaId,
                    info.chapterIndex,
                    info.chapterId,
                    this@BookTask,
                    imgHostList
                )
                when {
                    info.downloadState == 0 -> pausedTasks[info.chapterIndex] = task
                    info.downloadState == 4 -> suspendedTasks[info.chapterIndex] = task
                    info.downloadState == -2 || info.downloadState == -3 -> failedTasks[info.chapterIndex] = task
                    info.downloadState == 1 -> completedTasks[info.chapterIndex] = task
                    else -> waitingTasks[info.chapterIndex] = task
                }
            }
        }
        return this
    }

    /**
     * Adds chapters to an existing book; chapters and bookDetail must be non-null or the !! below
     * throws. A chapter whose index is already known is skipped, so passing the same list twice
     * adds nothing. Both flags are cleared so the new chapters can start.
     */
    fun addChapters(bookDetail: BookDetail?, chapters: List<ChapterInfo>?, imgHostList: ArrayList<String>) {
        paused = false
        cancelled = false
        detail = bookDetail
        for (chapterInfo in chapters!!) {
            if (chapterInfos.containsKey(chapterInfo.chapterIndex)) {
                continue
            }

            chapterInfos[chapterInfo.chapterIndex] = chapterInfo
            val task = ChapterTask(
                detail!!.mangaId,
                chapterInfo.chapterIndex,
                chapterInfo.chapterId,
                this@BookTask,
                imgHostList
            )
            when {
                chapterInfo.downloadState == 0 -> pausedTasks[chapterInfo.chapterIndex] = task
                chapterInfo.downloadState == 4 -> suspendedTasks[chapterInfo.chapterIndex] = task
                chapterInfo.downloadState == -2 || chapterInfo.downloadState == -3 -> failedTasks[chapterInfo.chapterIndex] =
                    task
                chapterInfo.downloadState == 1 -> completedTasks[chapterInfo.chapterIndex] = task
                else -> waitingTasks[chapterInfo.chapterIndex] = task
            }

            // Sent for every newly added chapter, whichever map it went into.
            DownloadEvent().onChapterAction(detail?.mangaId, 2,
                chapterInfo.chapterIndex, chapterInfo.successNumber, chapterInfo.number)
        }
    }

    /**
     * Removes the given chapter indexes. Example: with 5 chapters across the maps and 5 indexes
     * passed, the whole book goes through deleteTask; the count test assumes the indexes are
     * distinct and all present.
     */
    suspend fun deleteChapterTasks(tasks: List<Int>) {
        val count = waitingTasks.size + pausedTasks.size + suspendedTasks.size +
                failedTasks.size + completedTasks.size
        if (count == tasks.size) {
            deleteTask()
            return
        }
        val bookDetail = detail ?: return

        // Taken before removal: whether anything was queued. Used for the notification cancel and
        // the event flags.
        val isDownloading = waitingTasks.isNotEmpty()
        for (index in tasks) {
            waitingTasks.remove(index)
            pausedTasks.remove(index)
            suspendedTasks.remove(index)
            failedTasks.remove(index)
            completedTasks.remove(index)
            chapterInfos.remove(index)

            DownloadManager.getInstance().deleteChapter(bookDetail.mangaId.orEmpty(), index)
        }
        // The running chapter is cancelled only when it is among those deleted.
        if (currentTask?.chapterIndex in tasks) {
            currentTask?.cancel()
        }
        DownloadManager.getInstance().run {
            saveChapterInfo(chapterInfos.values, bookDetail.mangaId)
            // number is lowered by the count of indexes passed, while successNumber is recounted
            // from completedTasks.
            bookDetail.number = bookDetail.number - tasks.size
            bookDetail.successNumber = completedTasks.size
            bookDetail.storage = DownloadSizeHelper.getBookSize(bookDetail.mangaId.orEmpty())
        }

        // With nothing left queued, the book state is picked by priority: paused, then suspended,
        // then failed, then completed. Example: one paused and one failed chapter give state 0 and
        // a cancelled event. If every map is empty, no branch runs and the state stays as it was.
        if (waitingTasks.isEmpty()) {
            if (isDownloading) {
                // The notification id is the hash of the book id, the same id deleteTask cancels.
                NotificationManagerCompat.from(AppContext.get()).cancel(bookDetail.mangaId.hashCode())
            }

            when {
                pausedTasks.isNotEmpty() -> {
                    bookDetail.downloadState = 0
                    DownloadEvent().onDownloadCancelled(
                        bookDetail.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        bookDetail.storage
                    )
                }
                suspendedTasks.isNotEmpty() -> {
                    bookDetail.downloadState = 4
                    DownloadEvent().onDownloadSuspended(
                        bookDetail.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        bookDetail.storage,
                        isDownloading
                    )
                }
                failedTasks.isNotEmpty() -> {
                    bookDetail.downloadState = -2
                    DownloadEvent().onDownloadFailed(
                        bookDetail.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        bookDetail.storage,
                        isDownloading
                    )
                }
                completedTasks.isNotEmpty() -> {
                    bookDetail.downloadState = 1
                    DownloadEvent().onDownloadFinish(
                        bookDetail.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        bookDetail.storage,
                        isDownloading
                    )
                }
            }
        } else {
            // Chapters are still queued: the start event is sent if the book is downloading,
            // otherwise onDownloadPaused.
            if (bookDetail.downloadState == 2) {
                DownloadEvent().onDownloadStart(
                    bookDetail.mangaId, completedTasks.size,
                    chapterInfos.size, bookDetail.storage
                )
            } else {
                DownloadEvent().onDownloadPaused(
                    bookDetail.mangaId, completedTasks.size,
                    chapterInfos.size, bookDetail.storage
                )
            }
        }
        // Reached on every path once detail is non-null, so the new counts and storage are always
        // saved.
        DownloadManager.getInstance().writeBookDetail(bookDetail)
    }

    /**
     * Drops every chapter from memory, cancels the running chapter and deletes the book through
     * DownloadManager.
     */
    suspend fun deleteTask() {
        waitingTasks.clear()
        pausedTasks.clear()
        suspendedTasks.clear()
        failedTasks.clear()
        completedTasks.clear()
        chapterInfos.clear()
        currentTask?.cancel()

        DownloadManager.getInstance().run {
            deleteBook(detail?.mangaId)

            NotificationManagerCompat.from(AppContext.get()).cancel(detail?.mangaId.hashCode())
            DownloadEvent().onDownloadDeleted(
                detail?.mangaId,
                completedTasks.size,
                chapterInfos.size,
                detail?.storage ?: 0L
            )
        }
    }

    /**
     * Counts are stored even while paused or cancelled, so the saved progress stays current; only
     * the event is held back.
     */
    fun onChapterProgress(chapterIndex: Int, current: Int, total: Int) {
        val info = chapterInfos[chapterIndex]
        info?.successNumber = current
        info?.number = total
        if (!cancelled && !paused) {
            DownloadEvent().onChapterProgress(detail?.mangaId, chapterIndex, current, total)
        }
    }

    /**
     * Called by a chapter that ended with failed pages; failed holds the error entries sent with
     * the log below.
     */
    suspend fun onChapterFail(
        chapterIndex: Int,
        current: Int,
        total: Int,
        failed: JSONArray
    ) {
        // After pauseTask or breakTask, late results from the cancelled chapter are dropped, so
        // the chapter stays in the paused or suspended map instead of being moved again. Results
        // for a chapter that is no longer waiting (paused or deleted) are dropped as well.
        if (cancelled || paused || !waitingTasks.containsKey(chapterIndex))
            return

        val book = detail ?: return

        // The !! relies on the chapter still being in chapterInfos, which holds while it is in
        // waitingTasks, since deleteChapterTasks removes it from both.
        chapterInfos[chapterIndex]!!.also {
            it.successNumber = current
            it.number = total
        }
        DownloadEvent().onChapterAction(
            book.mangaId, 6, chapterIndex, current, total
        )

        // The chapter is still in waitingTasks here: the check at the top dropped it otherwise.
        failedTasks[chapterIndex] = waitingTasks.remove(chapterIndex)!!
        chapterInfos[chapterIndex]?.downloadState = -2

        DownloadManager.getInstance().saveChapterInfo(
            chapterInfos.values,
            book.mangaId
        )
        // Only the last queued chapter to end settles the book state, using the same priority as
        // deleteChapterTasks. Example: chapters 1 and 2 are completed and 3 fails last, giving
        // state -2 and onDownloadFailed.
        if (waitingTasks.isEmpty()) {
            book.successNumber = completedTasks.size
            book.number = chapterInfos.size
            book.storage = DownloadSizeHelper.getBookSize(book.mangaId.orEmpty())

            when {
                pausedTasks.isNotEmpty() -> {
                    book.downloadState = 0
                    DownloadEvent().onDownloadCancelled(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.storage
                    )
                }
                suspendedTasks.isNotEmpty() -> {
                    book.downloadState = 4
                    DownloadEvent().onDownloadSuspended(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.storage,
                        false
                    )
                }
                // Reached whenever no paused or suspended chapter remains, because this chapter
                // was just filed as failed.
                failedTasks.isNotEmpty() -> {
                    book.downloadState = -2
                    DownloadEvent().onDownloadFailed(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.storage,
                        true
                    )
                }
                else -> {
                    book.downloadState = 1
                    DownloadEvent().onDownloadFinish(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.storage,
                        true
                    )
                }
            }
            DownloadManager.getInstance().writeBookDetail(book)
        }

        // report log
        try {
            // One millisecond reading stamps the entry and is joined to a random UUID to form
            // clickId.
            val todayTime = System.currentTimeMillis()
            val logArray = JSONArray()
            val logObj = JSONObject().apply {
                put("name", "download_failed_comic_name & chapter_name")
                put("code", "5003")
                put("clickId", "${UUID.randomUUID()}-${todayTime}")
                put("time", todayTime)
                // Records whether the device was connected at the time of the report.
                put("isNetwork", NetworkUtils.isNetworkConnected)
                put("clickVal", 1)
                put("info", JSONObject().apply {
                    put("mangaId", detail!!.mangaId)
                    put("mangaName", detail!!.name)
                    put("chapterIndex", chapterIndex)
                    put("chapterName", chapterInfos[chapterIndex]!!.chapterName)
                    put("errMsgs", failed)
                })
            }
            logArray.put(logObj)
            LogApiHelper.uploadLogContent(logArray)
        } catch (e: Exception) {
            LogUtil.error("BookTask", e)
        }
    }

    /**
     * Moves a finished chapter from waiting to completed and saves it. The checks at the top drop
     * results after a pause, break or delete, as in onChapterFail.
     */
    suspend fun onChapterSuccess(chapterIndex: Int, current: Int, total: Int) {
        if (cancelled || paused || !waitingTasks.containsKey(chapterIndex))
            return

        val book = detail ?: return

        DownloadEvent().onChapterAction(
            book.mangaId, 5, chapterIndex, current, total
        )
        // update
        val chapter = chapterInfos[chapterIndex]
        chapter?.successNumber = current
        chapter?.number = total
        completedTasks[chapterIndex] = waitingTasks.remove(chapterIndex)!!
        chapterInfos[chapterIndex]?.downloadState = 1

        DownloadManager.getInstance().saveChapterInfo(
            chapterInfos.values,
            book.mangaId
        )

        // When this was the last queued chapter, the book state is settled by the same priority.
        // With nothing paused, suspended or failed, it becomes 1 and onDownloadFinish is sent.
        if (waitingTasks.isEmpty()) {
            book.successNumber = completedTasks.size
            book.number = chapterInfos.size
            book.storage = DownloadSizeHelper.getBookSize(book.mangaId.orEmpty())

            when {
                pausedTasks.isNotEmpty() -> {
                    book.downloadState = 0
                    DownloadEvent().onDownloadCancelled(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.storage
                    )
                }
                suspendedTasks.isNotEmpty() -> {
                    book.downloadState = 4
                    DownloadEvent().onDownloadSuspended(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.storage,
                        false
                    )
                }
                failedTasks.isNotEmpty() -> {
                    book.downloadState = -2
                    DownloadEvent().onDownloadFailed(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.storage,
                        true
                    )
                }
                else -> {
                    book.downloadState = 1
                    DownloadEvent().onDownloadFinish(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.storage,
                        true
                    )
                }
            }

            DownloadManager.getInstance().writeBookDetail(book)
        }
    }

    /**
     * Called for a locked chapter. The chapter is filed with the failed chapters but with state
     * -3, and its counts become 0 of total.
     */
    suspend fun onChapterUnlock(chapterIndex: Int, total: Int) {
        if (cancelled || paused || !waitingTasks.containsKey(chapterIndex))
            return

        val info = chapterInfos[chapterIndex]
        info?.successNumber = 0
        info?.number = total
        DownloadEvent().onChapterAction(
            detail?.mangaId, 8, chapterIndex, 0, total
        )

        failedTasks[chapterIndex] = waitingTasks.remove(chapterIndex)!!
        chapterInfos[chapterIndex]?.downloadState = -3

        DownloadManager.getInstance().saveChapterInfo(
            chapterInfos.values,
            detail?.mangaId
        )
        // The book state is settled as in the other result handlers.
        if (waitingTasks.isEmpty()) {
            detail?.successNumber = completedTasks.size
            detail?.number = chapterInfos.size
            detail?.storage = DownloadSizeHelper.getBookSize(detail?.mangaId.orEmpty())
            when {
                pausedTasks.isNotEmpty() -> {
                    detail?.downloadState = 0
                    DownloadEvent().onDownloadCancelled(
                        detail?.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        detail?.storage ?: 0L
                    )
                }
                suspendedTasks.isNotEmpty() -> {
                    detail?.downloadState = 4
                    DownloadEvent().onDownloadSuspended(
                        detail?.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        detail?.storage ?: 0L,
                        false
                    )
                }
                // Reached whenever no paused or suspended chapter remains, because this chapter
                // was just filed in failedTasks.
                failedTasks.isNotEmpty() -> {
                    detail?.downloadState = -2
                    DownloadEvent().onDownloadFailed(
                        detail?.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        detail?.storage ?: 0L,
                        true
                    )
                }
                else -> {
                    detail?.downloadState = 1
                    DownloadEvent().onDownloadFinish(
                        detail?.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        detail?.storage ?: 0L,
                        true
                    )
                }
            }
            DownloadManager.getInstance().writeBookDetail(detail)
        }
    }

    /**
     * Pausing the last queued chapter is treated as pausing the book, so the whole-book path runs
     * instead.
     */
    suspend fun pauseChapterTask(taskIndex: Int) {
        if (waitingTasks.size == 1
            && waitingTasks.containsKey(taskIndex)) {
            pauseTask()
            return
        }

        // Only a suspended or waiting chapter is moved and cancelled, but the state write below
        // runs for any known index.
        if (suspendedTasks.containsKey(taskIndex)) {
            suspendedTasks.remove(taskIndex)?.also {
                pausedTasks[taskIndex] = it
                it.cancel()
            }
        } else if (waitingTasks.containsKey(taskIndex)) {
            waitingTasks.remove(taskIndex)?.also {
                pausedTasks[taskIndex] = it
                it.cancel()
            }
        }
        val info = chapterInfos[taskIndex]
        chapterInfos[taskIndex]?.downloadState = 0

        DownloadManager.getInstance().saveChapterInfo(
            chapterInfos.values,
            detail?.mangaId
        )
        // The book event is sent only when nothing is left queued or suspended and the book was
        // not already paused (0); only in that case is the book set to 0 and saved.
        var report = true
        if (waitingTasks.isNotEmpty()
            || suspendedTasks.isNotEmpty()) {
            report = false
        } else if (detail?.downloadState == 0) {
            report = false
        } else {
            detail?.downloadState = 0
            DownloadManager.getInstance().writeBookDetail(detail)
        }
        if (report) {
            DownloadEvent().onDownloadCancelled(
                detail?.mangaId,
                completedTasks.size,
                chapterInfos.size,
                detail?.storage ?: 0L
            )
        }
        // The chapter event is sent last, after any book-level event.
        info?.apply {
            DownloadEvent().onChapterAction(
                detail?.mangaId, 3,
                taskIndex, successNumber, number
            )
        }
    }

    /**
     * Pauses the whole book: waiting and suspended chapters both go to pausedTasks, while failed
     * and completed chapters stay where they are.
     */
    suspend fun pauseTask() {
        paused = true
        pausedTasks.putAll(waitingTasks)
        waitingTasks.clear()
        pausedTasks.putAll(suspendedTasks)
        suspendedTasks.clear()
        currentTask?.cancel()
        if (pausedTasks.isEmpty())
            return

        for ((index, _) in pausedTasks) {
            val info = chapterInfos[index]
            if (info == null)
                continue
            val preState = info.downloadState
            info.downloadState = 0
            // Chapters that were already paused are still set to 0, but get no repeated event.
            if (preState == 0)
                continue

            DownloadEvent().onChapterAction(
                detail?.mangaId, 3,
                index, info.successNumber, info.number
            )
        }
        DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, detail?.mangaId)
        // The book detail is written only when its state changes, but the cancelled event below is
        // sent either way.
        if (detail?.downloadState != 0) {
            detail?.downloadState = 0
            DownloadManager.getInstance().writeBookDetail(detail)
        }
        DownloadEvent().onDownloadCancelled(
            detail?.mangaId,
            completedTasks.size,
            chapterInfos.size,
            detail?.storage ?: 0L
        )
    }

    /**
     * Reverses breakTask: suspended chapters go back to the queue as pending (3). Only cancelled
     * is cleared; paused is left as it was.
     */
    suspend fun resumeTask() {
        cancelled = false
        waitingTasks.putAll(suspendedTasks)
        // waitingTasks may hold chapters from before even when nothing was suspended; in that case
        // the loop below does nothing.
        if (waitingTasks.isEmpty())
            return

        for ((index, _) in suspendedTasks) {
            val info = chapterInfos[index]
            if (info == null)
                continue

            info.downloadState = 3
            DownloadEvent().onChapterAction(
                detail?.mangaId, 2,
                index, info.successNumber, info.number
            )
        }
        suspendedTasks.clear()
        DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, detail?.mangaId)
        // A book already pending or downloading needs no write or event. Otherwise it becomes
        // pending and onDownloadPaused is sent.
        if (detail?.downloadState == 3) {
            return
        }

        if (detail?.downloadState == 2) {
            return
        }
        detail?.downloadState = 3
        DownloadManager.getInstance().writeBookDetail(detail)
        DownloadEvent().onDownloadPaused(
            detail?.mangaId,
            completedTasks.size,
            chapterInfos.size,
            detail?.storage ?: 0L
        )
    }

    /**
     * Starts the next chapter. Returns true only when one was started, and false when nothing
     * could start or the book was stopped.
     */
    suspend fun run(): Boolean {
        // The limit is 200 * 1024 * 1024 bytes (200 MiB); at or below that much free space the
        // whole book is suspended instead.
        if (StorageUtil.getAvailableSpace() <= 200 * 1024 * 1024L) {
            breakTask()
            return false
        }
        if (waitingTasks.isEmpty()) {
            return false
        }
        // Copied into a list so it can be sorted. KeyComparator orders by chapterIndex, so the
        // lowest index runs first; for example, waiting {7, 2, 5} starts 2.
        val taskList = ArrayList(waitingTasks.entries)
        if (taskList.isEmpty()) {
            return false
        }
        if (taskList.size > 1) {
            taskList.sortWith(KeyComparator())
        }
        currentTask = taskList[0].value
        if (currentTask == null) {
            return false
        }
        // A pause or break leaves the chosen task cancelled and currentTask cleared.
        if (cancelled || paused) {
            currentTask?.cancel()
            currentTask = null
            return false
        }

        // Without a network the book is suspended rather than paused, so its chapters go to
        // suspendedTasks, the map resumeTask puts back in the queue.
        if (!NetworkUtils.isNetworkAvailable()) {
            breakTask()
            return false
        }

        currentTask?.apply {
            chapterInfos[chapterIndex]?.downloadState = 2
        }

        detail?.let {
            DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, it.mangaId)

            // The book is marked downloading and its storage and counts are recomputed before
            // being saved.
            it.downloadState = 2
            it.storage = DownloadSizeHelper.getBookSize(it.mangaId.orEmpty())
            it.successNumber = completedTasks.size
            it.number = chapterInfos.size

            DownloadManager.getInstance().writeBookDetail(detail)
            // The flags are checked again after the saves, so a pause or break that lands
            // meanwhile stops both the start event and the chapter start.
            if (cancelled || paused) {
                return false
            }
            DownloadEvent().onDownloadStart(
                it.mangaId, completedTasks.size,
                chapterInfos.size, it.storage
            )
        }
        currentTask?.start()
        return true
    }

    /**
     * Queues one chapter; unknown and completed chapters are ignored.
     */
    suspend fun startChapterTask(taskIndex: Int) {
        if (!chapterInfos.containsKey(taskIndex))
            return

        val info = chapterInfos[taskIndex]
        if (info != null && info.downloadState == 1) {
            return
        }
        cancelled = false
        paused = false
        var task: ChapterTask? = null
        // Takes the task from whichever of paused, suspended or failed holds it. A chapter that is
        // already waiting keeps its place, and only its state and event are redone.
        when {
            pausedTasks.containsKey(taskIndex) -> task = pausedTasks.remove(taskIndex)
            suspendedTasks.containsKey(taskIndex) -> task = suspendedTasks.remove(taskIndex)
            failedTasks.containsKey(taskIndex) -> task = failedTasks.remove(taskIndex)
        }
        task?.also {
            waitingTasks[taskIndex] = it
        }
        if (info == null)
            return

        DownloadEvent().onChapterAction(
            detail?.mangaId ?: "", 2,
            taskIndex, info.successNumber, info.number
        )
        chapterInfos[taskIndex]?.downloadState = 3

        DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, detail?.mangaId)
        // As in resumeTask, a book already pending or downloading gets no write or book event.
        if (detail?.downloadState == 3) {
            return
        }

        if (detail?.downloadState == 2) {
            return
        }
        detail?.downloadState = 3
        DownloadManager.getInstance().writeBookDetail(detail)
        DownloadEvent().onDownloadPaused(
            detail?.mangaId, completedTasks.size,
            chapterInfos.size, detail?.storage ?: 0L
        )
    }

    /**
     * Queues every chapter that is not completed, including failed and locked ones, and clears
     * both flags.
     */
    suspend fun startTask() {
        paused = false
        cancelled = false
        waitingTasks.putAll(pausedTasks)
        pausedTasks.clear()
        waitingTasks.putAll(suspendedTasks)
        suspendedTasks.clear()
        waitingTasks.putAll(failedTasks)
        failedTasks.clear()

        // When detail is null this returns after the maps have already been merged.
        val bookId = detail?.mangaId ?: return

        if (waitingTasks.isEmpty())
            return

        for ((index, _) in waitingTasks) {
            val info = chapterInfos[index]
            if (info == null)
                continue

            val preState = info.downloadState
            info.downloadState = 3
            // Only chapters whose state actually changed get an event.
            if (preState == 3)
                continue

            DownloadEvent().onChapterAction(
                bookId,
                2,
                index, info.successNumber, info.number
            )
        }

        DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, detail?.mangaId)
        if (detail?.downloadState == 3) {
            return
        }
        if (detail?.downloadState == 2) {
            return
        }
        detail?.downloadState = 3
        DownloadManager.getInstance().writeBookDetail(detail)

        DownloadEvent().onDownloadPaused(
            bookId,
            completedTasks.size,
            chapterInfos.size,
            detail?.storage ?: 0L
        )
    }

    interface Callback {

        fun call()

    }

    /**
     * Orders map entries by ascending chapterIndex; a null entry throws through the !!.
     */
    internal class KeyComparator : Comparator<Map.Entry<Int, ChapterTask>> {

        override fun compare(first: Map.Entry<Int, ChapterTask>?, second: Map.Entry<Int, ChapterTask>?): Int {
            return first!!.key.compareTo(second!!.key)
        }

    }
}
