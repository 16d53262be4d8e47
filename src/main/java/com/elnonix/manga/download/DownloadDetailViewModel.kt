/*
 * Loads one book's downloaded chapters and download status for a detail screen, reading the
 * download store and database on IO coroutines and publishing results through LiveData and a
 * shared flow. initData or resetData builds a chapter map keyed by chapterIndex, turns the stored
 * state into the idle or downloading label, then refreshes the size text. The instance subscribes
 * to the event bus when constructed and unsubscribes in onCleared; bus events for the same mangaId
 * update state, isDownloading, the label and the size, or are passed on as chapter progress.
 * mangaId must be set before loading, because every query and event filter uses it.
 */
package com.elnonix.manga.download

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.download.ChapterInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.ViewModel as BaseViewModel
import unnamed.AppContext as AppContextHolder
import unnamed.DeleteResult
import unnamed.DownloadItem as DownloadActionEvent
import unnamed.DownloadRecord as DownloadDetailData
import unnamed.EventChapterResponse as DownloadProgressEvent
import unnamed.ProgressEvent as DownloadStateEvent
import repository.download.DownloadStore
import unnamed.DownloadEventBus as EventBusManager
import ab.NumberFormatter as FileSizeUtils
import androidx.lifecycle.MutableLiveData as LiveValue
import com.elnonix.manga.R
import unnamed.ToastUtil

/**
 * The chapters of one downloaded book as the download manager keeps them on disk, with the
 * chapters already read ([uiState]), the book's download state (1 idle: the start label, 2
 * downloading: the pause label) and its size on disk. The download service does the downloading;
 * it is driven through the app's bus with [DownloadActionEvent] modes (2 delete chapters, 3 delete
 * the book, 4 pause, 5 pause all, 6 start, 7 start all), and reports on it ([DownloadStateEvent]
 * for the book, [DownloadProgressEvent] for a chapter).
 */
class DownloadDetailViewModel : BaseViewModel() {

    /**
     * Kept in step with downloadState: true exactly when label 2 is posted, false when label 1 is.
     */
    var isDownloading = false
    /**
     * Holds the stored download code; the bus handler writes 2 started, 3 waiting, 0 paused, 4
     * suspended, 1 downloaded and -2 failed, and only 2 and 3 count as downloading.
     */
    var state = 0
    /**
     * While this is empty, both bus handlers ignore every event.
     */
    var mangaId = ""
    val downloadState = LiveValue<Int>()

    init {
        // Paired with the unregister in onCleared; both @Subscribe overloads below receive events
        // from here on.
        EventBusManager.register(this)
    }

    val storage = LiveValue<String>()
    val downloadProgress = MutableSharedFlow<DownloadProgressEvent>()
    /**
     * Same object as downloadProgress, not a copy.
     */
    val downloadProgressFlow = downloadProgress
    val deleteResult = LiveValue<DeleteResult>()
    val uiState = LiveValue<DownloadDetailData>()

    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Insertion order follows the store's list here, since initData does not sort; a
            // repeated chapterIndex keeps the last ChapterInfo.
            val chapterMap = LinkedHashMap<Int, ChapterInfo>()
            val chapters = DownloadStore.manager.getChaptersByMangaId(mangaId)
            // With no chapters, nothing is posted, so the label, chapters and size keep their
            // earlier values.
            if (chapters.isEmpty()) {
                return@launch
            }
            for (info in chapters) {
                chapterMap[info.chapterIndex] = info
            }
            val records = AppDatabase.chapterReadDao().getReadChapterIndex(mangaId)
            val detail = DownloadStore.manager.getBookDetailInfo(mangaId)
            // A missing detail leaves state as it was, which starts at 0 and so shows label 1.
            if (detail != null) {
                state = detail.downloadState
            }
            // For example, a stored state of 3 (waiting) sets isDownloading and label 2, while 4
            // (suspended) gives label 1.
            if (state != 2 && state != 3) {
                isDownloading = false
                downloadState.postValue(1)
            } else {
                isDownloading = true
                downloadState.postValue(2)
            }
            uiState.postValue(DownloadDetailData(chapterMap, records))
            initChaptersAndStorage()
        }
    }

    fun resetData(needCount: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // toMutableList gives a fresh list, so sorting it does not touch what the store
            // returned.
            val chapters = DownloadStore.manager.getChaptersByMangaId(mangaId).toMutableList()
            val chapterMap = LinkedHashMap<Int, ChapterInfo>()
            if (chapters.isEmpty()) {
                return@launch
            }
            // Sorting makes the map iterate in ascending order; chapter indexes 5, 2, 9 come out
            // as 2, 5, 9.
            chapters.sortWith(compareBy { it.chapterIndex })
            val detail = DownloadStore.manager.getBookDetailInfo(mangaId)
            if (detail != null) {
                state = detail.downloadState
            }
            for (info in chapters) {
                chapterMap[info.chapterIndex] = info
            }
            if (state != 2 && state != 3) {
                isDownloading = false
                downloadState.postValue(1)
            } else {
                isDownloading = true
                downloadState.postValue(2)
            }
            // Read records are passed as null, so this reload carries no read-chapter information.
            uiState.postValue(DownloadDetailData(chapterMap, null))
            // Callers pass false when the size text does not need reloading.
            if (needCount) {
                initChaptersAndStorage()
            }
        }
    }

    // Loads the downloaded size of the book and publishes it as display text
    private fun initChaptersAndStorage() {
        viewModelScope.launch(Dispatchers.IO) {
            val detail = DownloadStore.manager.getBookDetailInfo(mangaId)
            val size = if (detail != null) {
                // The first two parts of the split are joined with no separator.
                val sizes = FileSizeUtils.split(detail.storage)
                "${sizes[0]}${sizes[1]}"
            } else {
                ""
            }
            storage.postValue(size)
        }
    }

    /**
     * A nonzero state deletes only the chapters in deleteMap and removes them from mChapterInfo in
     * place; state 0 deletes the whole book. The files go through the download manager (the
     * service, told on the bus, drops only its running tasks).
     */
    fun delete(state: Int, deleteMap: Map<Int, ChapterInfo>, mChapterInfo: LinkedHashMap<Int, ChapterInfo>) {
        // The copy is taken on the calling thread, so later changes to deleteMap don't alter which
        // chapters this launch deletes.
        val picked = LinkedHashMap(deleteMap)
        viewModelScope.launch(Dispatchers.IO) {
            val manager = DownloadStore.manager
            if (state != 0) {
                val indexes = ArrayList<Int>()
                for (entry in picked.entries) {
                    val index = entry.key
                    indexes.add(index)
                    // The caller's map is changed on the IO thread, and that same map is returned
                    // in DeleteResult.
                    mChapterInfo.remove(index)
                    manager.deleteChapter(mangaId, index)
                }
                // The remaining chapters are written back only after every picked chapter is gone,
                // then pending writes are flushed.
                manager.writeChapterInfoList(mangaId, mChapterInfo.values)
                manager.flushPendingWrites()
                // The service knows the deleted chapters by their index.
                EventBusManager.post(DownloadActionEvent(2, mangaId).apply {
                    items = ArrayList(picked.values)
                })
                // Here the result is posted before the toast; in the whole-book path it is posted
                // after it.
                deleteResult.postValue(DeleteResult(mChapterInfo, false))
                initChaptersAndStorage()
                withContext(Dispatchers.Main) {
                    ToastUtil.show(AppContextHolder.get().getString(R.string.delete_success))
                }
                return@launch
            }
            // State 0 reaches here and removes the whole book, ignoring both maps.
            manager.deleteBook(mangaId)
            EventBusManager.post(DownloadActionEvent(3, mangaId))
            withContext(Dispatchers.Main) {
                ToastUtil.show(AppContextHolder.get().getString(R.string.delete_success))
            }
            deleteResult.postValue(DeleteResult(null, true))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controllerDownLoadAction(event: DownloadStateEvent) {
        // The book actions of the service: 1 started, 2 waiting, 3 paused, 4 stopped, whose
        // status tells suspended (4), downloaded (6) and failed (7) apart.
        val action = if (event.action == 4) when (event.status) { 1 -> 6; -2 -> 7; else -> 4 } else event.action
        val eventMangaId = event.mangaId
        // Events for other books, or any event when either id is empty, leave everything
        // unchanged.
        if (!TextUtils.isEmpty(eventMangaId) && !TextUtils.isEmpty(mangaId) && eventMangaId == mangaId) {
            when (action) {
                1 -> {
                    state = 2
                    isDownloading = true
                    downloadState.postValue(2)
                }
                2 -> {
                    state = 3
                    isDownloading = true
                    downloadState.postValue(2)
                }
                3 -> {
                    state = 0
                    isDownloading = false
                    downloadState.postValue(1)
                }
                4 -> {
                    state = 4
                    isDownloading = false
                    downloadState.postValue(1)
                }
                // For example, action 4 with status 1 maps to 6: state becomes 1, label 1, and the
                // size is refreshed below.
                6 -> {
                    state = 1
                    isDownloading = false
                    downloadState.postValue(1)
                }
                7 -> {
                    state = -2
                    isDownloading = false
                    downloadState.postValue(1)
                }
            }
            // Only started, downloaded and failed refresh the size, and they take it from the
            // event, not from the store.
            if (action == 1 || action == 6 || action == 7) {
                val sizes = FileSizeUtils.split(event.downloadedSize)
                storage.postValue("${sizes[0]}${sizes[1]}")
            }
        }
    }

    override fun onCleared() {
        EventBusManager.unregister(this)
        super.onCleared()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controllerDownLoadAction(event: DownloadProgressEvent) {
        // emit suspends, so it runs in a coroutine; with no collectors the shared flow drops the
        // event.
        viewModelScope.launch {
            if (!TextUtils.isEmpty(event.mangaId) && !TextUtils.isEmpty(mangaId) && event.mangaId == mangaId) {
                downloadProgress.emit(event)
            }
        }
    }
}
