/*
 * Runs downloads in a background service that takes its orders from the download event bus, not
 * from intents or binding. Each order is a DownloadItem whose chapterId holds a mode number, and
 * it goes to the one DownLoadServicePresenterImpl made in onCreate. A DeleteEvent of type 3 also
 * removes a whole book. A network handler breaks off the downloads when the connection drops or
 * moves to mobile data, and resumes them a second after Wi-Fi returns. onCreate must run before
 * any event or network change, since both use the lateinit presenter.
 */
package com.elnonix.manga.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DownloadEventBus
import unnamed.DownloadItem
import repository.download.DownloadStore
import com.elnonix.manga.model.download.ChapterInfo
import model.DeleteEvent
import unnamed.NetworkStateMonitor

internal class DownLoadService : Service() {

    /**
     * Set only in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var mDownLoadServicePresenter: DownLoadServicePresenterImpl
    private var task: Job? = null
    /**
     * SupervisorJob keeps a failed child from cancelling the scope, so the next Wi-Fi resume can
     * still be launched.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val netWorkChangeCallback = object : NetworkChangeHandler {
        override fun onNetworkChange(type: Int) {
            when (type) {
                NetworkStateMonitor.NETWORK_WIFI -> {
                    // Cancelling the pending resume first means a burst of Wi-Fi notices leads to
                    // one resume, a full second after the last of them.
                    task?.cancel()
                    task = serviceScope.launch {
                        // 网络变化后延迟1秒再恢复中断的下载
                        delay(1000)
                        // The type is read again after the delay, so a network that changed during
                        // that second does not resume the downloads.
                        if (NetworkStateMonitor.connectionType == 1) {
                            mDownLoadServicePresenter.resumeBreak()
                        }
                    }
                }
                // Mobile data breaks the downloads off unless the user allowed it.
                NetworkStateMonitor.NETWORK_CELLULAR -> if (!mDownLoadServicePresenter.hasDownloaded) {
                    mDownLoadServicePresenter.breakAll()
                }
                // No network (or an unknown one): the downloads are broken off.
                else -> mDownLoadServicePresenter.breakAll()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mDownLoadServicePresenter = DownLoadServicePresenterImpl()
        NetworkStateMonitor.addHandler(netWorkChangeCallback)
        DownloadEventBus.register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Sticky: if the system kills the service it recreates it with a null intent, which is
        // harmless because no intent is read here.
        return START_STICKY
    }

    /**
     * mode 0: 加载任务列表 1: 下载新章节 2: 删除 3: 删除书籍 4: 暂停 5: 暂停全部 6: 开始 7: 开始全部
     */
    @Suppress("UNCHECKED_CAST")
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun controllerDownLoadAction(event: DownloadItem) {
        // Any mode outside 0 to 7 is silently ignored. The item's first number (its chapterId
        // field) carries the mode.
        when (event.chapterId) {
            0 -> {
                mDownLoadServicePresenter.run { scope.launch { loadTaskList() } }
            }

            1 -> {
                val groupName = event.title
                val bookDetail = event.bookDetail
                // A null list becomes empty. The cast is unchecked, so the element type is not
                // verified at this point.
                val chapterList = (event.images ?: emptyList<ChapterInfo>()) as List<ChapterInfo>
                // The flag is only ever set to true here, never cleared. From then on, a switch to
                // mobile data no longer breaks off the downloads.
                if (event.downloaded) {
                    mDownLoadServicePresenter.hasDownloaded = true
                }
                mDownLoadServicePresenter.addTask(
                    groupName,
                    bookDetail,
                    chapterList
                )
                return
            }

            2 -> {
                val groupName = event.title
                // The items are the deleted chapters; the tasks know them by chapter index.
                val chapterInfoList = event.items?.mapNotNull { (it as? ChapterInfo)?.chapterIndex }
                if (!chapterInfoList.isNullOrEmpty()) {
                    mDownLoadServicePresenter.delete(
                        groupName,
                        chapterInfoList
                    )
                }
                return
            }

            3 -> {
                val groupName = event.title
                mDownLoadServicePresenter.deleteAll(groupName)
                return
            }

            4 -> {
                val groupName = event.title
                // The count field carries the chapter index, as the detail screen posts it. Mode 6
                // below reads it the same way.
                val chapterID = event.count
                mDownLoadServicePresenter.pause(
                    groupName,
                    chapterID
                )
                return
            }

            5 -> {
                val groupName = event.title
                mDownLoadServicePresenter.pauseAll(groupName)
                return
            }

            6 -> {
                val groupName = event.title
                val chapterID = event.count
                mDownLoadServicePresenter.start(
                    groupName,
                    chapterID
                )
                return
            }

            7 -> {
                val groupName = event.title
                mDownLoadServicePresenter.startAll(groupName)
                return
            }
        }
    }

    /** The shelf's Downloads page deletes a whole book (type 3). */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun deleteBook(event: DeleteEvent) {
        if (event.deleteType == 3) {
            // deleteId is the book key used as the group name, the same key that mode 3 reads from
            // title.
            mDownLoadServicePresenter.deleteAll(event.deleteId)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Returning true asks the system to call onRebind on later binds. onBind returns null,
        // though, so no client ever gets a binder.
        return true
    }

    override fun onDestroy() {
        // The pending resume is cancelled and both handlers are removed before the presenter is
        // shut down. After that, no network change or event can reach it.
        serviceScope.cancel()
        NetworkStateMonitor.removeHandler(netWorkChangeCallback)
        DownloadEventBus.unregister(this)
        mDownLoadServicePresenter.apply {
            // Pending writes are flushed before the presenter's scope is cancelled, then the queue
            // is paused.
            DownloadStore.manager.flushPendingWritesAsync()
            scope.cancel()
            pauseQueue()
        }
        super.onDestroy()
    }
}
