package com.elnonix.manga.download

import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.util.CloseUtils
import com.elnonix.manga.libbase.util.LogUtils
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.model.download.BookDetail
import com.elnonix.manga.model.download.ChapterInfo
import com.elnonix.manga.util.DownloadSizeHelper
import com.elnonix.manga.util.NotificationHelper
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one book's chapters, keyed by chapter index, with each task kept in the map that matches
 * its chapter state. Book-level state and events are derived from which maps are non-empty.
 */
class BookTask {
    var detail: BookDetail? = null
    private val chapterInfos = ConcurrentHashMap<Int, ChapterInfo>()
    // Chapter and book states: 0 paused, 1 completed, 2 downloading, 3 pending, 4 suspended, -2 failed, -3 locked
    private val waitingTasks = ConcurrentHashMap<Int, ChapterTask>()
    private val pausedTasks = ConcurrentHashMap<Int, ChapterTask>()
    private val suspendedTasks = ConcurrentHashMap<Int, ChapterTask>()
    private val failedTasks = ConcurrentHashMap<Int, ChapterTask>()
    private val completedTasks = ConcurrentHashMap<Int, ChapterTask>()

    private var currentTask: ChapterTask? = null
    /**
     * paused is set by pauseTask and cancelled by breakTask. Both make the chapter callbacks
     * ignore results, and both are cleared when a download is started again.
     */
    private var paused = false
    private var cancelled = false

    private var imgHostList: List<String> = arrayListOf()
    var listener: Callback? = null

    // Chapter action types: 2 added, 3 paused, 4 suspended, 5 completed, 6 failed, 8 locked
    suspend fun breakTask() {
        cancelled = true
        // Waiting chapters are copied to suspended before the current task is cancelled, so the
        // running chapter is among them. If nothing was waiting, nothing is saved or reported.
        suspendedTasks.putAll(waitingTasks)
        currentTask?.cancel()
        if (waitingTasks.isEmpty())
            return

        for ((index, _) in waitingTasks) {
            val info = chapterInfos[index]
            if (info == null)
                continue

            info.state = 4
            DownloadEvent().onChapterAction(
                detail?.mangaId, 4, index, info.downloadedCount, info.totalCount)
        }
        waitingTasks.clear()
        DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, detail?.mangaId)

        // Read before the state is overwritten, so isResume is true only if the book was actively
        // downloading (state 2) when it was broken off.
        val isResume = detail?.state == 2
        if (detail?.state != 4) {
            detail?.state = 4
            DownloadManager.getInstance().writeBookDetail(detail)
        }
        DownloadEvent().onDownloadSuspended(detail?.mangaId,
            completedTasks.size, chapterInfos.size, detail?.downloadSize ?: 0, isResume)
    }

    /**
     * Rebuilds the tasks from stored chapter info. States 2 and 3, and any value not listed, go to
     * waiting, so an interrupted download is queued again. Returns this so calls can be chained.
     */
    suspend fun builder(bookDetail: BookDetail?, imgHostList: List<String>) : BookTask {
        detail = bookDetail
        this.imgHostList = imgHostList

        DownloadManager.getInstance().loadChapters(bookDetail?.mangaId
        ).run {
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
                    info.state == 0 -> pausedTasks[info.chapterIndex] = task
                    info.state == 4 -> suspendedTasks[info.chapterIndex] = task
                    info.state == -2 || info.state == -3 -> failedTasks[info.chapterIndex] = task
                    info.state == 1 -> completedTasks[info.chapterIndex] = task
                    else -> waitingTasks[info.chapterIndex] = task
                }
            }
        }
        return this
    }

    /**
     * chapters and bookDetail must be non-null, or the !! throws. Indexes that are already tracked
     * are skipped, so their current state is kept.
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
                chapterInfo.state == 0 -> pausedTasks[chapterInfo.chapterIndex] = task
                chapterInfo.state == 4 -> suspendedTasks[chapterInfo.chapterIndex] = task
                chapterInfo.state == -2 || chapterInfo.state == -3 -> failedTasks[chapterInfo.chapterIndex] =
                    task
                chapterInfo.state == 1 -> completedTasks[chapterInfo.chapterIndex] = task
                else -> waitingTasks[chapterInfo.chapterIndex] = task
            }

            // Action 2 is sent for every new chapter, even one whose stored state puts it in
            // another map.
            DownloadEvent().onChapterAction(detail?.mangaId, 2,
                chapterInfo.chapterIndex, chapterInfo.downloadedCount, chapterInfo.totalCount)
        }
    }

    suspend fun deleteChapterTasks(tasks: List<Int>) {
        val count = waitingTasks.size + pausedTasks.size + suspendedTasks.size +
                failedTasks.size + completedTasks.size
        // When the list is as long as all tracked chapters put together, the whole book is removed
        // through deleteTask instead of chapter by chapter.
        if (count == tasks.size) {
            deleteTask()
            return
        }
        val bookDetail = detail ?: return

        // Captured before removal, so it tells whether a download was running. It decides whether
        // the notification is cancelled and is passed on to the events.
        val isDownloading = waitingTasks.isNotEmpty()
        for (index in tasks) {
            waitingTasks.remove(index)
            pausedTasks.remove(index)
            suspendedTasks.remove(index)
            failedTasks.remove(index)
            completedTasks.remove(index)
            chapterInfos.remove(index)

            DownloadManager.getInstance().deleteChapter(bookDetail.mangaId, index)
        }
        // The running chapter is cancelled only if its index is among those deleted.
        if (currentTask?.chapterIndex in tasks) {
            currentTask?.cancel()
        }
        DownloadManager.getInstance().run {
            saveChapterInfo(chapterInfos.values, bookDetail.mangaId)
            // chapterCount drops by the number of indexes given, even if some of them were not
            // tracked.
            bookDetail.chapterCount = bookDetail.chapterCount - tasks.size
            bookDetail.completedCount = completedTasks.size
            bookDetail.downloadSize = DownloadSizeHelper.getBookSize(bookDetail.mangaId.orEmpty())
        }

        if (waitingTasks.isEmpty()) {
            if (isDownloading) {
                NotificationHelper.getInstance().cancelNotification(bookDetail.mangaId.hashCode())
            }

            when {
                pausedTasks.isNotEmpty() -> {
                    bookDetail.state = 0
                    DownloadEvent().onDownloadCancelled(
                        bookDetail.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        bookDetail.downloadSize
                    )
                }
                suspendedTasks.isNotEmpty() -> {
                    bookDetail.state = 4
                    DownloadEvent().onDownloadSuspended(
                        bookDetail.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        bookDetail.downloadSize,
                        isDownloading
                    )
                }
                failedTasks.isNotEmpty() -> {
                    bookDetail.state = -2
                    DownloadEvent().onDownloadFailed(
                        bookDetail.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        bookDetail.downloadSize,
                        isDownloading
                    )
                }
                completedTasks.isNotEmpty() -> {
                    bookDetail.state = 1
                    DownloadEvent().onDownloadFinish(
                        bookDetail.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        bookDetail.downloadSize,
                        isDownloading
                    )
                }
            }
        } else {
            // In this class, onDownloadPaused goes with state 3 (pending) and onDownloadCancelled
            // goes with state 0 (paused).
            if (bookDetail.state == 2) {
                DownloadEvent().onDownloadStart(
                    bookDetail.mangaId, completedTasks.size,
                    chapterInfos.size, bookDetail.downloadSize
                )
            } else {
                DownloadEvent().onDownloadPaused(
                    bookDetail.mangaId, completedTasks.size,
                    chapterInfos.size, bookDetail.downloadSize
                )
            }
        }
        DownloadManager.getInstance().writeBookDetail(bookDetail)
    }

    /**
     * The maps are cleared before onDownloadDeleted is sent, so it always reports 0 completed and
     * 0 total chapters.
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

            // The notification id is the mangaId hash, the same id used in deleteChapterTasks. A
            // null mangaId hashes to 0.
            NotificationHelper.getInstance().cancelNotification(detail?.mangaId.hashCode())
            DownloadEvent().onDownloadDeleted(
                detail?.mangaId,
                completedTasks.size,
                chapterInfos.size,
                detail?.downloadSize ?: 0
            )
        }
    }

    fun onChapterProgress(chapterIndex: Int, current: Int, total: Int) {
        val info = chapterInfos[chapterIndex]
        info?.downloadedCount = current
        info?.totalCount = total
        // Progress is stored even while paused or cancelled, but it is only reported while
        // running.
        if (!cancelled && !paused) {
            DownloadEvent().onChapterProgress(detail?.mangaId, chapterIndex, current, total)
        }
    }

    suspend fun onChapterFail(
        chapterIndex: Int,
        current: Int,
        total: Int,
        failed: JSONArray
    ) {
        // After pauseTask or breakTask, late results from the cancelled chapter are dropped, so
        // the chapter stays in the paused or suspended map instead of being moved again.
        if (cancelled || paused)
            return

        val book = detail ?: return

        chapterInfos[chapterIndex]!!.also {
            it.downloadedCount = current
            it.totalCount = total
        }
        DownloadEvent().onChapterAction(
            book.mangaId, 6, chapterIndex, current, total
        )

        // The chapter must still be in waitingTasks; if it is not, the !! throws a
        // NullPointerException.
        failedTasks[chapterIndex] = waitingTasks.remove(chapterIndex)!!
        chapterInfos[chapterIndex]?.state = -2

        DownloadManager.getInstance().saveChapterInfo(
            chapterInfos.values,
            book.mangaId
        )
        // The book-level state and event are set only when the last waiting chapter settles.
        // Paused wins over suspended, suspended over failed, and failed over completed. For
        // example, one paused and three completed chapters give book state 0.
        if (waitingTasks.isEmpty()) {
            book.completedCount = completedTasks.size
            book.chapterCount = chapterInfos.size
            book.downloadSize = DownloadSizeHelper.getBookSize(book.mangaId.orEmpty())

            when {
                pausedTasks.isNotEmpty() -> {
                    book.state = 0
                    DownloadEvent().onDownloadCancelled(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.downloadSize
                    )
                }
                suspendedTasks.isNotEmpty() -> {
                    book.state = 4
                    DownloadEvent().onDownloadSuspended(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.downloadSize,
                        false
                    )
                }
                // Suspended passes false as the last argument, while failed and finished pass
                // true.
                failedTasks.isNotEmpty() -> {
                    book.state = -2
                    DownloadEvent().onDownloadFailed(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.downloadSize,
                        true
                    )
                }
                else -> {
                    book.state = 1
                    DownloadEvent().onDownloadFinish(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.downloadSize,
                        true
                    )
                }
            }
            DownloadManager.getInstance().writeBookDetail(book)
        }

        // report log
        try {
            val todayTime = System.currentTimeMillis()
            val logArray = JSONArray()
            val logObj = JSONObject().apply {
                put("name", "download_failed_comic_name & chapter_name")
                put("code", "5003")
                // The clickId is a random UUID joined to the current time in milliseconds.
                put("clickId", "${UUID.randomUUID()}-${todayTime}")
                put("time", todayTime)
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
            LogApiHelper.getInstance().uploadLogContent(logArray)
        } catch (e: Exception) {
            LogUtils.error("BookTask", e)
        }
    }

    suspend fun onChapterSuccess(chapterIndex: Int, current: Int, total: Int) {
        if (cancelled || paused)
            return

        val book = detail ?: return

        DownloadEvent().onChapterAction(
            book.mangaId, 5, chapterIndex, current, total
        )
        // update
        val chapter = chapterInfos[chapterIndex]
        chapter?.downloadedCount = current
        chapter?.totalCount = total
        completedTasks[chapterIndex] = waitingTasks.remove(chapterIndex)!!
        chapterInfos[chapterIndex]?.state = 1

        DownloadManager.getInstance().saveChapterInfo(
            chapterInfos.values,
            book.mangaId
        )

        if (waitingTasks.isEmpty()) {
            book.completedCount = completedTasks.size
            book.chapterCount = chapterInfos.size
            book.downloadSize = DownloadSizeHelper.getBookSize(book.mangaId.orEmpty())

            when {
                pausedTasks.isNotEmpty() -> {
                    book.state = 0
                    DownloadEvent().onDownloadCancelled(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.downloadSize
                    )
                }
                suspendedTasks.isNotEmpty() -> {
                    book.state = 4
                    DownloadEvent().onDownloadSuspended(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.downloadSize,
                        false
                    )
                }
                failedTasks.isNotEmpty() -> {
                    book.state = -2
                    DownloadEvent().onDownloadFailed(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.downloadSize,
                        true
                    )
                }
                else -> {
                    book.state = 1
                    DownloadEvent().onDownloadFinish(
                        book.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        book.downloadSize,
                        true
                    )
                }
            }

            DownloadManager.getInstance().writeBookDetail(book)
        }
    }

    suspend fun onChapterUnlock(chapterIndex: Int, total: Int) {
        if (cancelled || paused)
            return

        val info = chapterInfos[chapterIndex]
        info?.downloadedCount = 0
        info?.totalCount = total
        DownloadEvent().onChapterAction(
            detail?.mangaId, 8, chapterIndex, 0, total
        )

        // A locked chapter shares the failed map with failed chapters, told apart only by state -3
        // versus -2. builder and addChapters put both states back into the failed map.
        failedTasks[chapterIndex] = waitingTasks.remove(chapterIndex)!!
        chapterInfos[chapterIndex]?.state = -3

        DownloadManager.getInstance().saveChapterInfo(
            chapterInfos.values,
            detail?.mangaId
        )
        if (waitingTasks.isEmpty()) {
            detail?.completedCount = completedTasks.size
            detail?.chapterCount = chapterInfos.size
            detail?.downloadSize = DownloadSizeHelper.getBookSize(detail?.mangaId.orEmpty())
            when {
                pausedTasks.isNotEmpty() -> {
                    detail?.state = 0
                    DownloadEvent().onDownloadCancelled(
                        detail?.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        detail?.downloadSize ?: 0
                    )
                }
                suspendedTasks.isNotEmpty() -> {
                    detail?.state = 4
                    DownloadEvent().onDownloadSuspended(
                        detail?.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        detail?.downloadSize ?: 0,
                        false
                    )
                }
                failedTasks.isNotEmpty() -> {
                    detail?.state = -2
                    DownloadEvent().onDownloadFailed(
                        detail?.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        detail?.downloadSize ?: 0,
                        true
                    )
                }
                else -> {
                    detail?.state = 1
                    DownloadEvent().onDownloadFinish(
                        detail?.mangaId,
                        completedTasks.size,
                        chapterInfos.size,
                        detail?.downloadSize ?: 0,
                        true
                    )
                }
            }
            DownloadManager.getInstance().writeBookDetail(detail)
        }
    }

    suspend fun pauseChapterTask(taskIndex: Int) {
        // Pausing the only waiting chapter pauses the whole book, which also moves suspended
        // chapters to paused.
        if (waitingTasks.size == 1
            && waitingTasks.containsKey(taskIndex)) {
            pauseTask()
            return
        }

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
        chapterInfos[taskIndex]?.state = 0

        DownloadManager.getInstance().saveChapterInfo(
            chapterInfos.values,
            detail?.mangaId
        )
        // The book-level cancelled event is sent only when nothing is waiting or suspended and the
        // book was not already in state 0.
        var report = true
        if (waitingTasks.isNotEmpty()
            || suspendedTasks.isNotEmpty()) {
            report = false
        } else if (detail?.state == 0) {
            report = false
        } else {
            detail?.state = 0
            DownloadManager.getInstance().writeBookDetail(detail)
        }
        if (report) {
            DownloadEvent().onDownloadCancelled(
                detail?.mangaId,
                completedTasks.size,
                chapterInfos.size,
                detail?.downloadSize ?: 0
            )
        }
        info?.apply {
            DownloadEvent().onChapterAction(
                detail?.mangaId, 3,
                taskIndex, downloadedCount, totalCount
            )
        }
    }

    suspend fun pauseTask() {
        // The flag is set before the current task is cancelled, so that task's callbacks are
        // ignored.
        paused = true
        pausedTasks.putAll(waitingTasks)
        waitingTasks.clear()
        // Suspended chapters are paused as well, so a later resumeTask will not pick them up.
        pausedTasks.putAll(suspendedTasks)
        suspendedTasks.clear()
        currentTask?.cancel()
        if (pausedTasks.isEmpty())
            return

        for ((index, _) in pausedTasks) {
            val info = chapterInfos[index]
            if (info == null)
                continue
            // The previous state is kept so chapters that were already paused get no second action
            // event.
            val preState = info.state
            info.state = 0
            if (preState == 0)
                continue

            DownloadEvent().onChapterAction(
                detail?.mangaId, 3,
                index, info.downloadedCount, info.totalCount
            )
        }
        DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, detail?.mangaId)
        if (detail?.state != 0) {
            detail?.state = 0
            DownloadManager.getInstance().writeBookDetail(detail)
        }
        DownloadEvent().onDownloadCancelled(
            detail?.mangaId,
            completedTasks.size,
            chapterInfos.size,
            detail?.downloadSize ?: 0
        )
    }

    /**
     * Only suspended chapters are requeued, and only cancelled is cleared. Chapters paused by the
     * user stay paused.
     */
    suspend fun resumeTask() {
        cancelled = false
        waitingTasks.putAll(suspendedTasks)
        if (waitingTasks.isEmpty())
            return

        for ((index, _) in suspendedTasks) {
            val info = chapterInfos[index]
            if (info == null)
                continue

            info.state = 3
            DownloadEvent().onChapterAction(
                detail?.mangaId, 2,
                index, info.downloadedCount, info.totalCount
            )
        }
        suspendedTasks.clear()
        DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, detail?.mangaId)
        // If the book is already pending or downloading, its state is not rewritten and no event
        // is sent.
        if (detail?.state == 3) {
            return
        }

        if (detail?.state == 2) {
            return
        }
        detail?.state = 3
        DownloadManager.getInstance().writeBookDetail(detail)
        DownloadEvent().onDownloadPaused(
            detail?.mangaId,
            completedTasks.size,
            chapterInfos.size,
            detail?.downloadSize ?: 0
        )
    }

    /**
     * Returns true only when a chapter was actually started. Low disk space or no network suspends
     * the waiting chapters through breakTask.
     */
    suspend fun run(): Boolean {
        // 200 * 1024 * 1024L is 209,715,200 bytes (200 MiB). At or below that much free space,
        // every waiting chapter is suspended rather than started.
        if (CloseUtils.getAvailableSize() <= 200 * 1024 * 1024L) {
            breakTask()
            return false
        }
        if (waitingTasks.isEmpty()) {
            return false
        }
        // The entries are copied into a list so the sort and the pick work on a fixed view while
        // other calls keep changing waitingTasks.
        val taskList = ArrayList(waitingTasks.entries)
        if (taskList.isEmpty()) {
            return false
        }
        if (taskList.size > 1) {
            // ConcurrentHashMap has no iteration order, so the waiting entries are sorted by
            // chapter index and the lowest index always downloads first.
            taskList.sortWith(KeyComparator())
        }
        currentTask = taskList[0].value
        if (currentTask == null) {
            return false
        }
        if (cancelled || paused) {
            currentTask?.cancel()
            currentTask = null
            return false
        }

        // Without a network, waiting chapters move to suspended (state 4). resumeTask can requeue
        // them later.
        if (!NetworkUtils.isNetworkAvailable()) {
            breakTask()
            return false
        }

        currentTask?.apply {
            chapterInfos[chapterIndex]?.state = 2
        }

        detail?.let {
            DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, it.mangaId)

            it.state = 2
            it.downloadSize = DownloadSizeHelper.getBookSize(it.mangaId.orEmpty())
            it.completedCount = completedTasks.size
            it.chapterCount = chapterInfos.size

            DownloadManager.getInstance().writeBookDetail(detail)
            // writeBookDetail suspends, so a pause or break may land in the meantime; checking
            // again here keeps the start event from firing and the chapter from starting after the
            // book was stopped.
            if (cancelled || paused) {
                return false
            }
            DownloadEvent().onDownloadStart(
                it.mangaId, completedTasks.size,
                chapterInfos.size, it.downloadSize
            )
        }
        currentTask?.start()
        return true
    }

    /**
     * Completed and unknown chapters are ignored. A chapter is taken from paused, suspended or
     * failed, in that order. If it is already waiting, it stays where it is.
     */
    suspend fun startChapterTask(taskIndex: Int) {
        if (!chapterInfos.containsKey(taskIndex))
            return

        val info = chapterInfos[taskIndex]
        if (info != null && info.state == 1) {
            return
        }
        cancelled = false
        paused = false
        var task: ChapterTask? = null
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

        // A null mangaId is sent as an empty string here, unlike the other action events.
        DownloadEvent().onChapterAction(
            detail?.mangaId ?: "", 2,
            taskIndex, info.downloadedCount, info.totalCount
        )
        chapterInfos[taskIndex]?.state = 3

        DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, detail?.mangaId)
        if (detail?.state == 3) {
            return
        }

        if (detail?.state == 2) {
            return
        }
        detail?.state = 3
        DownloadManager.getInstance().writeBookDetail(detail)
        DownloadEvent().onDownloadPaused(
            detail?.mangaId, completedTasks.size,
            chapterInfos.size, detail?.downloadSize ?: 0
        )
    }

    /**
     * Paused, suspended and failed chapters are all requeued, but completed ones are not. The maps
     * are moved even if detail is null and the method returns early.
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

        val bookId = detail?.mangaId ?: return

        if (waitingTasks.isEmpty())
            return

        for ((index, _) in waitingTasks) {
            val info = chapterInfos[index]
            if (info == null)
                continue

            val preState = info.state
            info.state = 3
            // Chapters that were already pending get no second "added" event.
            if (preState == 3)
                continue

            DownloadEvent().onChapterAction(
                bookId,
                2,
                index, info.downloadedCount, info.totalCount
            )
        }

        DownloadManager.getInstance().saveChapterInfo(chapterInfos.values, detail?.mangaId)
        if (detail?.state == 3) {
            return
        }
        if (detail?.state == 2) {
            return
        }
        detail?.state = 3
        DownloadManager.getInstance().writeBookDetail(detail)

        DownloadEvent().onDownloadPaused(
            bookId,
            completedTasks.size,
            chapterInfos.size,
            detail?.downloadSize ?: 0
        )
    }

    interface Callback {

        fun call()

    }

    /**
     * Orders entries by ascending chapter index. Both entries must be non-null.
     */
    internal class KeyComparator : Comparator<Map.Entry<Int, ChapterTask>> {

        override fun compare(t1: Map.Entry<Int, ChapterTask>?, t2: Map.Entry<Int, ChapterTask>?): Int {
            return t1!!.key.compareTo(t2!!.key)
        }

    }
}
