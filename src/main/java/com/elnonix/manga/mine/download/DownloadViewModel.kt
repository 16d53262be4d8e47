/*
 * Backs the downloads screen. Registering with EventBusHelper on construction and unregistering in
 * onCleared ties the ProgressEvent subscription to the ViewModel's lifetime. initData reads the
 * books on the IO dispatcher, and delete removes the chosen books. Every result reaches the UI
 * through postValue on one of three LiveData.
 */
package com.elnonix.manga.mine.download

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.util.EventBusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.model.download.BookDetail
import model.DeleteEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.download.DownloadStore
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ProgressEvent

class DownloadViewModel : BaseViewModel<LinkedHashMap<String, BookDetail>>() {

    /** The downloaded books by id, as initData reads them. */
    val downloadItems = MutableLiveData<LinkedHashMap<String, BookDetail>>()

    /** The download service's progress of one book. */
    val downloadActions = MutableLiveData<ProgressEvent>()

    /** The books left after a delete. */
    val downloadStatus = MutableLiveData<LinkedHashMap<String, BookDetail>>()

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        EventBusHelper.unregister(this)
        super.onCleared()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controllerDownLoadAction(event: ProgressEvent) {
        LogUtil.d("controllerDownLoadAction", "${event.action} mangaId: ${event.mangaId}, ${event.status}, ${event.count}")
        // postValue also hands off on the main thread, so events that arrive in quick succession
        // may reach observers only as the latest one.
        downloadActions.postValue(event)
    }

    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val books = DownloadStore.getDownloadedBooks()
                downloadItems.postValue(books)
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure an empty map is posted, so observers still receive a value.
                downloadItems.postValue(LinkedHashMap())
            }
        }
    }

    /**
     * Mutates bookDetails in place and posts that same instance. Example: deleteMap {a, b} and
     * bookDetails {a, b, c} post two DeleteEvents and then {c}. A key missing from bookDetails
     * still posts its event.
     */
    fun delete(deleteMap: ArrayMap<String, BookDetail>, bookDetails: LinkedHashMap<String, BookDetail>) {
        viewModelScope.launch {
            downloadStatus.postValue(withContext(Dispatchers.IO) {
                for (entry in deleteMap.entries) {
                    val mangaId = entry.key
                    EventBusHelper.post(DeleteEvent(deleteType = 3, deleteId = mangaId))
                    bookDetails.remove(mangaId)
                }
                bookDetails
            })
        }
    }
}
