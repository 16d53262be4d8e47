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
import com.elnonix.manga.download.DownloadEvent
import unnamed.EventCenter
import unnamed.StorageUtil
import unnamed.ToastUtil

/**
 * Keeps two maps keyed by mangaId: downloadingTasks holds tasks the scheduler may pick,
 * pausedTasks holds tasks set aside after download() returned false. taskList is shared with every
 * task through create and update.
 */
class DownLoadServicePresenterImpl {

    companion object {
        const val DEFAULT_STATUS = 0
    }

    /**
     * Guards scheduleDownLoad so only one startDownLoad is launched until pauseQueue clears it.
     * The value is mirrored into BaseApp's isLanguageSwitched.
     */
    var isDownloading = false
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    //mangaId  ,DownloadTask
    var downloadingTasks = ConcurrentHashMap<String, DownloadTask?>()
    //mangaId  ,DownloadTask
    private val pausedTasks = ConcurrentHashMap<String, DownloadTask?>()
    private val taskList = arrayListOf<String>()

    init {
        // Loading reads the database, so it runs on IO and ends by scheduling the restored queue.
        scope.launch(Dispatchers.IO) {
            loadTaskList()
        }
    }

    fun pauseQueue() {
        isDownloading = false
        BaseApp.getInstance().isLanguageSwitched = isDownloading
    }

    fun scheduleDownLoad() {
        if (isDownloading) {
            return
        }
        isDownloading = true
        BaseApp.getInstance().isLanguageSwitched = isDownloading
        scope.launch { startDownLoad() }
    }

    //启动时从数据库中先将下载历史记录加载进来
    private suspend fun loadTaskList() {
        try {
            val caches = AppDatabase.getInstance().cacheDao().get("img_host")
            if (caches != null) {
                if (!TextUtils.isEmpty(caches.value)) {
                    val list = caches.value.run {
                        withContext(Dispatchers.Default) {
                            // The anonymous subclass keeps List<String> as a generic type at
                            // runtime. If it cannot be read, the raw List class is used.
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
            // Cancellation is rethrown so scope cancellation still propagates. Any other failure
            // leaves taskList as loaded so far, and loading still goes on.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
        //加载所有下载历史记录
        downloadingTasks = DownloadManager.getInstance().loadTask(taskList)
        //启动后 恢复队列 以前的下载未完成
        scheduleDownLoad()
    }

    //将任务加队列 正在下载或者 被暂停了得 或者新加的
    //非第一次加载
    fun addTask(mangaID: String, bookDetail: BookDetail?, chapterList: List<ChapterInfo>) {
        scope.launch {
            // Checked in order: running task, then paused task, then a new task.
            if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.update(bookDetail, chapterList, taskList)
                bookDetail?.apply {
                    // Type 2 posts a DownloadEvent instead of reporting the download button.
                    if (type == 2) {
                        EventCenter.post(DownloadEvent(1, downloadCount, scene, totalSize, mangaID))
                    } else {
                        DownloadReporter().reportDownloadBtn(downloadCount, totalSize, scene, mangaID)
                    }
                }

                scheduleDownLoad()
                return@launch
            }

            if (pausedTasks.containsKey(mangaID)) {
                val task = pausedTasks.remove(mangaID)
                if (task != null) {
                    if (bookDetail != null) {
                        task.update(bookDetail, chapterList, taskList)
                        downloadingTasks[task.bookDetail?.mangaId!!] = task
                        DownloadReporter().reportDownloadBtn(bookDetail.downloadCount, bookDetail.totalSize, bookDetail.scene, mangaID)
                    }
                }
                scheduleDownLoad()
                return@launch
            }

            // A new task cannot be built without bookDetail, so only the queue is rescheduled.
            if (bookDetail == null) {
                scheduleDownLoad()
                return@launch
            }

            val task = DownloadTask()
            val realm = DownloadManager.getInstance().create(mangaID)
            downloadingTasks[mangaID] = task.create(realm, taskList)

            DownloadReporter().reportDownloadBtn(bookDetail.downloadCount, bookDetail.totalSize, bookDetail.scene, mangaID)
            scheduleDownLoad()
        }
    }

    //解除了暂停的任务
    fun breakAll() {
        scope.launch {
            for ((_, task) in pausedTasks) {
                task?.breakAll()
            }
        }
    }

    fun resumeBreak() {
        scope.launch {
            val availableSpace = StorageUtil.getAvailableSpace()
            // at most 200 MB free: report and stop
            if (availableSpace <= 209715200L) {
                withContext(Dispatchers.Main) {
                    EventCenter.post(DownloadEvent(30))
                    ToastUtil.show(R.string.download_space)
                }
                return@launch
            }
            for ((_, task) in downloadingTasks) {
                task?.resumeBreak()
            }
            for ((_, task) in pausedTasks) {
                task?.resumeBreak()
            }
            // After resumeBreak every paused task becomes eligible again, so the paused map is
            // emptied into the running one.
            downloadingTasks.putAll(pausedTasks)
            pausedTasks.clear()
            scheduleDownLoad()
        }
    }

    fun delete(mangaID: String, chapterList: List<Int>) {
        scope.launch {
            if (pausedTasks.containsKey(mangaID)) {
                pausedTasks[mangaID]?.delete(chapterList)
            }
            if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.delete(chapterList)
            }
        }
    }

    fun deleteAll(mangaID: String) {
        scope.launch {
            if (pausedTasks.containsKey(mangaID)) {
                pausedTasks.remove(mangaID)?.deleteAll()
            }
            if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks.remove(mangaID)?.deleteAll()
            }
        }
    }

    fun start(mangaID: String?, chapterIndex: Int) {
        scope.launch {
            if (mangaID.isNullOrEmpty()) {
                return@launch
            }
            if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.start(chapterIndex)
                scheduleDownLoad()
            } else if (pausedTasks.containsKey(mangaID)) {
                // Moved into downloadingTasks before starting, so the scheduler can pick it.
                val task = pausedTasks.remove(mangaID)
                downloadingTasks[mangaID] = task
                task?.start(chapterIndex)
                scheduleDownLoad()
            }
        }
    }

    fun startAll(mangaID: String) {
        scope.launch {
            if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.startAll()
            } else if (pausedTasks.containsKey(mangaID)) {
                val task = pausedTasks.remove(mangaID)
                downloadingTasks[mangaID] = task
                task?.startAll()
            }
            // Runs even when mangaID is in neither map.
            scheduleDownLoad()
        }
    }

    fun pause(mangaID: String, chapterIndex: Int) {
        scope.launch {
            // A paused task is put back into downloadingTasks before its chapter is paused. The
            // queue is not rescheduled here.
            if (pausedTasks.containsKey(mangaID)) {
                val task = pausedTasks.remove(mangaID)
                downloadingTasks[mangaID] = task
                task?.pause(chapterIndex)
            } else if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.pause(chapterIndex)
            }
        }
    }

    fun pauseAll(mangaID: String) {
        scope.launch {
            if (pausedTasks.containsKey(mangaID)) {
                val task = pausedTasks.remove(mangaID)
                downloadingTasks[mangaID] = task
                task?.pauseAll()
            } else if (downloadingTasks.containsKey(mangaID)) {
                downloadingTasks[mangaID]?.pauseAll()
            }
        }
    }

    private suspend fun startDownLoad() {
        // Clearing isDownloading lets a later scheduleDownLoad start again.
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
                // pauseQueue must come first, because scheduleDownLoad returns early while
                // isDownloading is true.
                pauseQueue()
                scheduleDownLoad()
            }
            return
        }
        // not enough space: pause every running task and notify
        for ((_, task) in downloadingTasks) {
            task?.pauseAll()
        }
        // The event and toast are posted on Main.
        scope.launch(Dispatchers.Main) {
            EventCenter.post(DownloadEvent(30))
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
            // Takes a snapshot of the entries so they can be sorted without touching the live map.
            val list = ArrayList(downloadingTasks.entries)
            if (list.size > 1) {
                // Sorts ascending by updateTime, with a missing bookDetail counted as 0. For
                // example, update times 300 and 100 end up in the order 100, 300.
                list.sortWith(TaskSizeComparator())
            }
            // a book of type 2 is downloaded first, otherwise the first one in order
            var task = list.firstOrNull { (it.value?.bookDetail?.type ?: -1) == 2 }?.value
            if (task == null) {
                task = list.firstOrNull()?.value
            }
            if (task == null) {
                pauseQueue()
                return@launch
            }
            // The holder lets the task call onBookDownloadStop when it stops, which chooses the
            // next step.
            task.listener = DownloadTaskHolder(this@DownLoadServicePresenterImpl, task)
            // When download() returns false, the task is parked in pausedTasks and the queue
            // restarts to pick another one. The flag is cleared before rescheduling.
            if (!task.download()) {
                downloadingTasks.remove(task.bookDetail?.mangaId!!)
                pausedTasks[task.bookDetail?.mangaId!!] = task
                pauseQueue()
                scheduleDownLoad()
            }
        }
    }


    class DownloadTaskHolder(val presenter: DownLoadServicePresenterImpl, val task: DownloadTask) {

        /**
         * Runs download() again on the same task. When it returns false, the task is parked and
         * the queue restarts.
         */
        fun onBookDownloadStop() {
            presenter.scope.launch {
                try {
                    if (!task.download()) {
                        presenter.downloadingTasks.remove(task.bookDetail?.mangaId!!)
                        presenter.pausedTasks[task.bookDetail?.mangaId!!] = task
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

    class TaskSizeComparator : Comparator<Map.Entry<String, DownloadTask?>> {
        override fun compare(o: Map.Entry<String, DownloadTask?>?, o1: Map.Entry<String, DownloadTask?>?): Int {
            // A null task gives null, which compareValues orders before any Long.
            val l1: Long? = o?.value?.let { it.bookDetail?.updateTime ?: 0L }
            val l2: Long? = o1?.value?.let { it.bookDetail?.updateTime ?: 0L }
            return compareValues(l1, l2)
        }
    }

}
