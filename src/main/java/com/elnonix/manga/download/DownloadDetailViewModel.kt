package com.elnonix.manga.download

import androidx.lifecycle.MutableLiveData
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
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.DeleteResult
import unnamed.DownloadActionEvent
import unnamed.DownloadButtonState
import unnamed.DownloadDetailData
import unnamed.DownloadProgressEvent
import unnamed.DownloadStateEvent
import unnamed.DownloadStore
import unnamed.EventBusManager
import unnamed.FileSizeUtils
import com.elnonix.manga.R
import unnamed.ToastUtil
import unnamed.UiState
import unnamed.AppContext

class DownloadDetailViewModel : BaseViewModel() {

    var isDownloading = false
    var state = 0
    var mangaId = ""
    val downloadState = MutableLiveData<DownloadButtonState>()

    init {
        // Paired with unregister in onCleared so the bus stops delivering events to a cleared
        // model.
        EventBusManager.register(this)
    }

    val storage = MutableLiveData<String>()
    val downloadProgress = MutableSharedFlow<DownloadProgressEvent>()
    val downloadProgressFlow = downloadProgress
    val deleteResult = MutableLiveData<DeleteResult>()

    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            val chapterMap = LinkedHashMap<Int, ChapterInfo>()
            val chapters = DownloadStore.dao.getChapters(mangaId)
            // With no chapters nothing is posted, so the button, list and storage keep their
            // earlier values.
            if (chapters.isEmpty()) {
                return@launch
            }
            for (info in chapters) {
                chapterMap[info.chapterIndex] = info
            }
            val records = AppDatabase.instance.chapterRecordDao().getByMangaId(mangaId)
            val detail = DownloadStore.dao.getBook(mangaId)
            if (detail != null) {
                state = detail.state
            }
            // Book states 2 and 3 both count as downloading; any other state, or no stored book,
            // shows the idle button.
            if (state != 2 && state != 3) {
                isDownloading = false
                downloadState.post(DownloadButtonState(1))
            } else {
                isDownloading = true
                downloadState.post(DownloadButtonState(2))
            }
            uiState.post(UiState(data = DownloadDetailData(chapterMap, records)))
            // This runs in its own coroutine, so storage may update after uiState.
            initChaptersAndStorage()
        }
    }

    fun resetData(needCount: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val chapters = DownloadStore.dao.getChapters(mangaId)
            val chapterMap = LinkedHashMap<Int, ChapterInfo>()
            if (chapters.isEmpty()) {
                return@launch
            }
            // Sorted so the map below iterates in ascending chapter order. A repeated chapterIndex
            // keeps the last entry.
            chapters.sortWith(compareBy { it.chapterIndex })
            val detail = DownloadStore.dao.getBook(mangaId)
            if (detail != null) {
                state = detail.state
            }
            for (info in chapters) {
                chapterMap[info.chapterIndex] = info
            }
            if (state != 2 && state != 3) {
                isDownloading = false
                downloadState.post(DownloadButtonState(1))
            } else {
                isDownloading = true
                downloadState.post(DownloadButtonState(2))
            }
            // Reading records are not reloaded here and are passed as null.
            uiState.post(UiState(data = DownloadDetailData(chapterMap, null)))
            if (needCount) {
                initChaptersAndStorage()
            }
        }
    }

    // Loads the downloaded size of the book and publishes it as display text
    private fun initChaptersAndStorage() {
        viewModelScope.launch(Dispatchers.IO) {
            val detail = DownloadStore.dao.getBook(mangaId)
            val size = if (detail != null) {
                // The two parts of the formatted size are joined with no separator.
                val sizes = FileSizeUtils.format(detail.totalSize)
                "${sizes[0]}${sizes[1]}"
            } else {
                ""
            }
            storage.post(size)
        }
    }

    /**
     * A nonzero state deletes only the chapters in deleteMap and removes them from mChapterInfo in
     * place; state 0 deletes the whole book.
     */
    fun delete(state: Int, deleteMap: Map<Int, ChapterInfo>, mChapterInfo: LinkedHashMap<Int, ChapterInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            if (state != 0) {
                val indexes = ArrayList<Int>()
                for (entry in deleteMap.entries) {
                    val index = entry.key
                    indexes.add(index)
                    mChapterInfo.remove(index)
                }
                // Copied into a local first: inside the apply block below, mangaId resolves to the
                // event's own property, so assigning mangaId = mangaId would leave the event's id
                // unchanged.
                val id = mangaId
                EventBusManager.post(DownloadActionEvent().apply {
                    action = 2
                    mangaId = id
                    chapterIndexes = indexes
                })
                deleteResult.post(DeleteResult(mChapterInfo, false))
                initChaptersAndStorage()
                // This coroutine runs on IO, so the toast is switched to Main.
                withContext(Dispatchers.Main) {
                    ToastUtil.show(AppContext.get().getString(R.string.delete_success))
                }
                return@launch
            }
            EventBusManager.post(DownloadActionEvent(3, mangaId))
            withContext(Dispatchers.Main) {
                ToastUtil.show(AppContext.get().getString(R.string.delete_success))
            }
            deleteResult.post(DeleteResult(null, true))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controllerDownLoadAction(event: DownloadStateEvent) {
        val action = event.state
        val eventMangaId = event.mangaId
        // Events for other books, or any event while either id is empty, are ignored.
        if (!TextUtils.isEmpty(eventMangaId) && !TextUtils.isEmpty(mangaId) && eventMangaId == mangaId) {
            when (action) {
                1 -> {
                    state = 2
                    isDownloading = true
                    downloadState.post(DownloadButtonState(2))
                }
                2 -> {
                    state = 3
                    isDownloading = true
                    downloadState.post(DownloadButtonState(2))
                }
                3 -> {
                    state = 0
                    isDownloading = false
                    downloadState.post(DownloadButtonState(1))
                }
                4 -> {
                    state = 4
                    isDownloading = false
                    downloadState.post(DownloadButtonState(1))
                }
                6 -> {
                    state = 1
                    isDownloading = false
                    downloadState.post(DownloadButtonState(1))
                }
                7 -> {
                    state = -2
                    isDownloading = false
                    downloadState.post(DownloadButtonState(1))
                }
            }
            // Only actions 1, 6 and 7 carry a size used to refresh the storage text.
            if (action == 1 || action == 6 || action == 7) {
                val sizes = FileSizeUtils.format(event.totalSize)
                storage.post("${sizes[0]}${sizes[1]}")
            }
        }
    }

    override fun onCleared() {
        EventBusManager.unregister(this)
        super.onCleared()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controllerDownLoadAction(event: DownloadProgressEvent) {
        // emit suspends, so it needs a coroutine. With no replay, an event sent while nothing
        // collects is lost.
        viewModelScope.launch {
            if (!TextUtils.isEmpty(event.mangaId) && !TextUtils.isEmpty(mangaId) && event.mangaId == mangaId) {
                downloadProgress.emit(event)
            }
        }
    }
}
