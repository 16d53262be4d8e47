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
import com.elnonix.manga.download.DownloadEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.download.DownloadStore
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

class DownloadViewModel : BaseViewModel<LinkedHashMap<String, BookDetail>>() {

    val downloadEvent = MutableLiveData<DownloadEvent>()
    val bookDetailsLive = MutableLiveData<LinkedHashMap<String, BookDetail>>()

    init {
        // Paired with unregister in onCleared so EventBus stops delivering to a cleared model.
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        EventBusHelper.unregister(this)
        super.onCleared()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controllerDownLoadAction(event: DownloadEvent) {
        LogUtil.d("controllerDownLoadAction", "${event.action} mangaId: ${event.mangaId}, ${event.status}, ${event.progress}")
        // postValue keeps only the latest value until the main thread runs, so rapid events can
        // reach observers as one.
        downloadEvent.postValue(event)
    }

    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val books = DownloadStore.getDownloadedBooks()
                data.postValue(BaseViewModel.ModelBase(bookDetails = books))
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure observers still get an update, with an empty map.
                data.postValue(BaseViewModel.ModelBase(bookDetails = LinkedHashMap()))
            }
        }
    }

    fun delete(deleteMap: ArrayMap<String, BookDetail>, bookDetails: LinkedHashMap<String, BookDetail>) {
        viewModelScope.launch {
            bookDetailsLive.postValue(withContext(Dispatchers.IO) {
                for (entry in deleteMap.entries) {
                    val mangaId = entry.key
                    EventBusHelper.post(DeleteEvent(deleteType = 3, deleteId = mangaId))
                    // The caller's map is changed in place and that same instance is posted; ids
                    // absent from it still send a DeleteEvent.
                    bookDetails.remove(mangaId)
                }
                bookDetails
            })
        }
    }
}
