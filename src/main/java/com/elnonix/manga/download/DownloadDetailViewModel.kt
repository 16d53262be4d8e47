package com.elnonix.manga.download

import android.text.format.Formatter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.model.download.ChapterInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.download.DownloadStore
import unnamed.AppContext
import unnamed.DownloadEventBus
import unnamed.DownloadItem
import unnamed.EventChapterResponse
import org.greenrobot.eventbus.Subscribe
import unnamed.ToastUtil

/**
 * The chapters of one downloaded book as the download manager keeps them on disk, the chapters
 * already read, the book's download state (1 idle: the start label, 2 downloading: the pause
 * label) and its size on disk. The download service does the downloading; it is driven through
 * the app's bus with [DownloadItem] modes (2 delete chapters, 3 delete the book, 4 pause, 5 pause
 * all, 6 start, 7 start all).
 */
class DownloadDetailViewModel : ViewModel() {

    var isDownloading = false
    var state = 0
    var mangaId = ""

    val chapters = MutableLiveData<LinkedHashMap<Int, ChapterInfo>>()
    val readChapters = MutableLiveData<List<Int>>()
    val downloadState = MutableLiveData<Int>()
    val storage = MutableLiveData<String>()

    /** What the download service reports of this book's chapters, one report at a time. */
    val chapterUpdate = MutableLiveData<EventChapterResponse>()

    init {
        DownloadEventBus.register(this)
    }

    override fun onCleared() {
        DownloadEventBus.unregister(this)
        super.onCleared()
    }

    /** Each report goes to the main thread on its own, so none is dropped for a later one. */
    @Subscribe
    fun onChapterReport(event: EventChapterResponse) {
        if (event.mangaId != mangaId) return
        viewModelScope.launch(Dispatchers.Main) { chapterUpdate.value = event }
    }

    /** True when the whole book went; otherwise the chapters that are left. */
    val deleteResult = MutableLiveData<Pair<LinkedHashMap<Int, ChapterInfo>?, Boolean>>()

    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            val chapterMap = LinkedHashMap<Int, ChapterInfo>()
            val list = DownloadStore.manager.getChaptersByMangaId(mangaId)
            // With no chapters nothing is posted, so the button, list and storage keep their
            // earlier values.
            if (list.isEmpty()) {
                return@launch
            }
            // A repeated chapterIndex keeps the last entry.
            for (info in list) {
                chapterMap[info.chapterIndex] = info
            }
            readChapters.postValue(AppDatabase.chapterReadDao().getReadChapterIndex(mangaId))
            val detail = DownloadStore.manager.getBookDetailInfo(mangaId)
            if (detail != null) {
                state = detail.downloadState
            }
            // Book states 2 and 3 both count as downloading; any other state, or no stored book,
            // shows the idle button.
            isDownloading = state == 2 || state == 3
            downloadState.postValue(if (isDownloading) 2 else 1)
            chapters.postValue(chapterMap)
            // The downloaded size of the book, as display text.
            storage.postValue(
                detail?.let { Formatter.formatShortFileSize(AppContext.get(), it.storage) } ?: ""
            )
        }
    }

    /**
     * Pauses the whole book while it downloads; otherwise starts it (the tab host binds the
     * service first if it is not bound yet).
     */
    fun toggleAll() {
        if (isDownloading) {
            DownloadEventBus.post(DownloadItem(5, mangaId))
            isDownloading = false
            downloadState.value = 1
        } else {
            DownloadEventBus.post(unnamed.BindDownloadServiceEvent())
            DownloadEventBus.post(DownloadItem(7, mangaId))
            isDownloading = true
            downloadState.value = 2
        }
    }

    /** Pauses ([start] false) or starts one chapter; the chapter's index travels as the count. */
    fun toggleChapter(chapter: ChapterInfo, start: Boolean) {
        if (start) DownloadEventBus.post(unnamed.BindDownloadServiceEvent())
        DownloadEventBus.post(DownloadItem(if (start) 6 else 4, mangaId, chapter.chapterIndex))
    }

    /**
     * Deletes the [selected] chapters from disk and from the book's chapter list; when every
     * chapter of [all] is selected the whole book goes.
     */
    fun delete(selected: Map<Int, ChapterInfo>, all: LinkedHashMap<Int, ChapterInfo>) {
        val picked = LinkedHashMap(selected)
        viewModelScope.launch(Dispatchers.IO) {
            val manager = DownloadStore.manager
            if (picked.size < all.size) {
                val left = LinkedHashMap(all)
                for (index in picked.keys) {
                    manager.deleteChapter(mangaId, index)
                    left.remove(index)
                }
                manager.writeChapterInfoList(mangaId, left.values)
                manager.flushPendingWrites()
                DownloadEventBus.post(DownloadItem(2, mangaId).apply { items = ArrayList(picked.values) })
                deleteResult.postValue(left to false)
            } else {
                manager.deleteBook(mangaId)
                DownloadEventBus.post(DownloadItem(3, mangaId))
                deleteResult.postValue(null to true)
            }
            withContext(Dispatchers.Main) {
                ToastUtil.show(AppContext.get().getString(R.string.delete_success))
            }
        }
    }
}
