/*
 * Backs the download screen by loading downloaded books from the download manager as an ordered
 * map, removing books on request and relaying download action events to the UI. It registers with
 * the event bus when created and unregisters in onCleared. All results reach observers through
 * LiveData.
 */
package com.elnonix.manga.fragments.my.download

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.download.DownloadManager
import core.manga.app.model.download.DownloadActionEvent
import core.manga.app.model.download.DownloadBookDetail
import core.manga.app.model.download.DownloadControlEvent
import com.elnonix.manga.util.EventBusHelper
import core.manga.app.util.tools.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashMap

class DownloadViewModel : BaseViewModel<LinkedHashMap<String, DownloadBookDetail>>() {

    init {
        EventBusHelper.register(this)
    }

    val controllerDownloadAction = MutableLiveData<DownloadActionEvent>()
    val deleteBookDetails = MutableLiveData<LinkedHashMap<String, DownloadBookDetail>>()

    /**
     * ThreadMode.MAIN makes this run on the main thread; each bus event is logged and
     * re-published, so fragments can observe controllerDownloadAction instead of subscribing to
     * the bus themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controllerDownLoadAction(event: DownloadActionEvent) {
        Logger.d(
            "controllerDownLoadAction",
            "${event.action} mangaId: ${event.mangaId}, ${event.chapterId}, ${event.state}"
        )
        controllerDownloadAction.postValue(event)
    }

    fun delete(
        deleteMap: ArrayMap<String, DownloadBookDetail>,
        bookDetails: LinkedHashMap<String, DownloadBookDetail>
    ) {
        // Each key of deleteMap is announced on the bus as a control event with code 3 and removed
        // from bookDetails; keys absent from bookDetails are still announced.
        viewModelScope.launch(Dispatchers.IO) {
            deleteMap.keys.forEach {
                EventBusHelper.post(DownloadControlEvent(3, it))
                bookDetails.remove(it)
            }
            // The map instance that was passed in is published after the removals, not a copy.
            withContext(Dispatchers.Main) {
                deleteBookDetails.postValue(bookDetails)
            }
        }
    }

    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val map =
                    DownloadManager.Holder.instance.queryBookDetails()
                data.postValue(
                    ResultData(
                        obj = map,
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                data.postValue(
                    ResultData(
                        obj = LinkedHashMap(),
                    )
                )
            }
        }
    }

    override fun onCleared() {
        EventBusHelper.unregister(this)
        super.onCleared()
    }
}
