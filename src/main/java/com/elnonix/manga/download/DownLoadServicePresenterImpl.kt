/*
 * Keeps the download queue of books as two maps keyed by manga id, one of running BookTasks and
 * one of paused ones, plus a list of strings cached under "img_host" that is handed to every task.
 * On construction the list and the saved tasks are loaded and the queue is started. Each public
 * action launches a coroutine that moves tasks between the maps and then usually calls
 * scheduleDownLoad. That call launches startDownLoad only while isDownloading is false.
 * startDownLoad checks free space, download runs the task with the earliest createTime, and a
 * DownloadTaskHolder lets that task run again when it stops.
 */
package com.elnonix.manga.download

import android.text.TextUtils
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.download.BookDetail
import com.elnonix.manga.model.download.ChapterInfo
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DownloadEventBus
import unnamed.ProgressEvent
import unnamed.StorageUtil
import unnamed.ToastUtil

class DownLoadServicePresenterImpl {

    companion object {
        const val DEFAULT_STATUS = 0
    }

    /**
     * Guards scheduleDownLoad so only one startDownLoad is launched until pauseQueue clears it.
     * The value is mirrored into BaseApp's isStarted (the language switch asks first while a
     * download runs).
     */
    var isDownloading = false
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope and the other
     * launched actions.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    //mangaId  ,DownloadTask
    var downloadingTasks = ConcurrentHashMap<String, BookTask?>()
    //mangaId  ,DownloadTask
    private val pausedTasks = ConcurrentHashMap<String, BookTask?>()
    /**
     * Filled by loadTaskList and passed to DownloadManager.loadTask, BookTask.builder and every
     * addChapters call.
     */
    private val taskList = arrayListOf<String>()

    /** Set once the user allowed downloading on mobile data; mobile data then breaks nothing off. */
    @Volatile
    var hasDownloaded = false

    init {
        // Loading runs in the background, so the constructor returns first, and addTask calls made
        // in the meantime can already fill downloadingTasks.
        scope.launch(Dispatchers.IO) {
            loadTaskList()
        }
    }

    /**
     * Only clears the flag and leaves running tasks alone, so that the next scheduleDownLoad can
     * launch startDownLoad again.
     */
    @Synchronized
    fun pauseQueue() {
        isDownloading = false
        BaseApp.getInstance().isStarted = isDownloading
    }

    /**
     * Synchronized makes the check and the set of isDownloading one step, so two callers at once
     * cannot both launch startDownLoad.
     */
    @Synchronized
    fun scheduleDownLoad() {
        if (isDownloading) {
            return
        }
        isDownloading = true
        BaseApp.getInstance().isStarted = isDownloading
        scope.launch { startDownLoad() }
    }

    //启动时从数据库中先将下载历史记录加载进来
    suspend fun loadTaskList() {
        try {
            val caches = AppDatabase.INSTANCE.cacheDao().getByKey("img_host")
            if (caches != null) {
                if (!TextUtils.isEmpty(caches.data)) {
                    // Parses the cached JSON into a list of strings on the Default dispatcher. The
                    // element type is read from the anonymous subclass's generic superclass,
                    // falling back to the raw List class. The !! throws if the JSON is null, and
                    // the catch below takes that.
                    val list = caches.data.run {
                        withContext(Dispatchers.Default) {
                            val superclass = object : MoshiTypeReference<List<String>>() {

                            }.javaClass.genericSuperclass
                            val type = (superclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                                ?: List::class.java
                            MoshiProvider.moshi().adapter<List<String>>(type).fromJson(this@run)!!
                        }
                    }
                    taskList.addAll(list)
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the scope can stop. Any other failure is printed, and
            // loading goes on with whatever taskList holds.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
        //加载所有下载历史记录
        // Books queued while the list was loading keep their running tasks.
        for ((mangaId, task) in DownloadManager.getInstance().loadTask(taskList)) {
            // putIfAbsent and the pausedTasks check leave alone any book that addTask already
            // placed in either map during loading.
            if (task != null && !pausedTasks.containsKey(mangaId)) downloadingTasks.putIfAbsent(mangaId, task)
        }
        //启动后 恢复队列 以前的下载未完成
        scheduleDownLoad()
    }

    //将任务加队列 正在下载或者 被暂停了得 或者新加的
    //非第一次加载
    fun addTask(mangaID: String, bookDetail: BookDetail?, chapterList: List<ChapterInfo>) {
        scope.launch {
            // The book is already running, so the new chapters join its task. Here bookDetail is
            // passed on even when it is null.
            if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.addChapters(bookDetail, chapterList, taskList)

                scheduleDownLoad()
                return@launch
            }

            // A paused book returns to downloadingTasks, and its chapters are added only when a
            // detail came with the event.
            if (pausedTasks.containsKey(mangaID)) {
                val task = pausedTasks.remove(mangaID)
                if (task != null) {
                    if (bookDetail != null) {
                        task.addChapters(bookDetail, chapterList, taskList)
                    }
                    downloadingTasks[mangaID] = task
                }
                scheduleDownLoad()
                return@launch
            }

            // A new BookTask cannot be built without a detail, so the queue is only nudged.
            if (bookDetail == null) {
                scheduleDownLoad()
                return@launch
            }

            // The chapters already on disk, then the ones the event brings (those on disk are
            // skipped).
            val task = BookTask().builder(bookDetail, taskList)
            task.addChapters(bookDetail, chapterList, taskList)
            downloadingTasks[mangaID] = task
            scheduleDownLoad()
        }
    }

    // Breaks off every running book (the network went): each is parked in pausedTasks with its
    // waiting chapters suspended, until resumeBreak.
    fun breakAll() {
        // The maps are swapped at once, but breakTask runs later in a coroutine over whatever
        // pausedTasks holds by then.
        pausedTasks.putAll(downloadingTasks)
        downloadingTasks.clear()
        scope.launch {
            for ((_, task) in pausedTasks) {
                task?.breakTask()
            }
        }
    }

    fun resumeBreak() {
        scope.launch {
            val availableSpace = StorageUtil.getAvailableSpace()
            // at most 200 MB free: report and stop
            if (availableSpace <= 209715200L) {
                withContext(Dispatchers.Main) {
                    DownloadEventBus.post(ProgressEvent(30, null))
                    ToastUtil.show(R.string.download_space)
                }
                return@launch
            }
            // Tasks in both maps are resumed. putAll then merges the paused ones into the running
            // map, and for an id found in both, the paused task wins.
            for ((_, task) in downloadingTasks) {
                task?.resumeTask()
            }
            for ((_, task) in pausedTasks) {
                task?.resumeTask()
            }
            downloadingTasks.putAll(pausedTasks)
            pausedTasks.clear()
            scheduleDownLoad()
        }
    }

    /**
     * Drops the listed chapters from whichever maps hold the book, and does not touch the queue.
     */
    fun delete(mangaID: String, chapterList: List<Int>) {
        scope.launch {
            if (pausedTasks.containsKey(mangaID)) {
                pausedTasks[mangaID]?.deleteChapterTasks(chapterList)
            }
            if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.deleteChapterTasks(chapterList)
            }
        }
    }

    /**
     * Removes the book from both maps and calls deleteTask on each task that was removed.
     */
    fun deleteAll(mangaID: String) {
        scope.launch {
            if (pausedTasks.containsKey(mangaID)) {
                pausedTasks.remove(mangaID)?.deleteTask()
            }
            if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks.remove(mangaID)?.deleteTask()
            }
        }
    }

    fun start(mangaID: String?, chapterIndex: Int) {
        scope.launch {
            // A null or empty id is ignored, and so is an id found in neither map, and then the
            // queue is not scheduled.
            if (mangaID.isNullOrEmpty()) {
                return@launch
            }
            if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.startChapterTask(chapterIndex)
                scheduleDownLoad()
            } else if (pausedTasks.containsKey(mangaID)) {
                val task = pausedTasks.remove(mangaID)
                downloadingTasks[mangaID] = task
                task?.startChapterTask(chapterIndex)
                scheduleDownLoad()
            }
        }
    }

    fun startAll(mangaID: String) {
        scope.launch {
            // Unlike start, this schedules the queue even when the id is in neither map.
            if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.startTask()
            } else if (pausedTasks.containsKey(mangaID)) {
                val task = pausedTasks.remove(mangaID)
                downloadingTasks[mangaID] = task
                task?.startTask()
            }
            scheduleDownLoad()
        }
    }

    fun pause(mangaID: String, chapterIndex: Int) {
        scope.launch {
            // A paused book is moved into downloadingTasks before its chapter is paused, so it
            // ends up in the running map.
            if (pausedTasks.containsKey(mangaID)) {
                val task = pausedTasks.remove(mangaID)
                downloadingTasks[mangaID] = task
                task?.pauseChapterTask(chapterIndex)
            } else if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.pauseChapterTask(chapterIndex)
            }
        }
    }

    fun pauseAll(mangaID: String) {
        scope.launch {
            if (pausedTasks.containsKey(mangaID)) {
                val task = pausedTasks.remove(mangaID)
                downloadingTasks[mangaID] = task
                task?.pauseTask()
            } else if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.pauseTask()
            }
        }
    }

    private suspend fun startDownLoad() {
        // Nothing to run: the flag is cleared so the next scheduleDownLoad can start over.
        if (downloadingTasks.isEmpty()) {
            pauseQueue()
            return
        }
        val availableSpace = StorageUtil.getAvailableSpace()
        // more than 200 MB free: keep downloading
        if (availableSpace > 209715200L) {
            try {
                download()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
                pauseQueue()
                scheduleDownLoad()
            }
            return
        }
        // not enough space: pause every running task and notify
        for ((_, task) in downloadingTasks) {
            task?.pauseTask()
        }
        scope.launch(Dispatchers.Main) {
            DownloadEventBus.post(ProgressEvent(30, null))
            ToastUtil.show(R.string.download_space)
        }
        pauseQueue()
    }

    private fun download() {
        scope.launch(Dispatchers.IO) {
            if (downloadingTasks.isEmpty()) {
                pauseQueue()
                return@launch
            }
            // The entries are copied into a list, so sorting never touches the live map.
            val list = ArrayList(downloadingTasks.entries)
            if (list.size > 1) {
                // Sorts ascending by createTime, with a missing bookDetail counted as 0. For
                // example, times 300 and 100 end up in the order 100, 300.
                list.sortWith(TaskSizeComparator())
            }
            // the first one in order
            val task = list.firstOrNull()?.value
            if (task == null) {
                pauseQueue()
                return@launch
            }
            // The holder is handed to the task, so the task can call onBookDownloadStop to run
            // again.
            task.taskJob = DownloadTaskHolder(this@DownLoadServicePresenterImpl, task)
            try {
                // When run returns false, the book is parked in pausedTasks and the queue restarts
                // with the next earliest task. A task without a detail makes the !! throw, and the
                // catch below takes that.
                if (!task.run()) {
                    downloadingTasks.remove(task.detail?.mangaId!!)
                    pausedTasks[task.detail?.mangaId!!] = task
                    pauseQueue()
                    scheduleDownLoad()
                }
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
                pauseQueue()
                scheduleDownLoad()
            }
        }
    }


    /**
     * onBookDownloadStop runs the same task again and treats a false result or a failure as
     * download does: it moves the book to pausedTasks or reschedules.
     */
    class DownloadTaskHolder(val presenter: DownLoadServicePresenterImpl, val task: BookTask) {

        fun onBookDownloadStop() {
            presenter.scope.launch {
                try {
                    if (!task.run()) {
                        presenter.downloadingTasks.remove(task.detail?.mangaId!!)
                        presenter.pausedTasks[task.detail?.mangaId!!] = task
                        presenter.pauseQueue()
                        presenter.scheduleDownLoad()
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        throw e
                    }
                    e.printStackTrace()
                    presenter.pauseQueue()
                    presenter.scheduleDownLoad()
                }
            }
        }
    }

    class TaskSizeComparator : Comparator<Map.Entry<String, BookTask?>> {
        override fun compare(first: Map.Entry<String, BookTask?>?, second: Map.Entry<String, BookTask?>?): Int {
            // A null task gives null, which compareValues orders before any number, so such an
            // entry comes first. A task without a detail counts as time 0.
            val firstCreateTime: Long? = first?.value?.let { it.detail?.createTime ?: 0L }
            val secondCreateTime: Long? = second?.value?.let { it.detail?.createTime ?: 0L }
            return compareValues(firstCreateTime, secondCreateTime)
        }
    }

}
