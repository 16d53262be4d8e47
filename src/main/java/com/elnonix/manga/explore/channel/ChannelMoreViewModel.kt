package com.elnonix.manga.explore.channel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ServerPrefs
import androidx.lifecycle.MutableLiveData

class ChannelMoreViewModel : BaseListViewModel<ChannelMoreModel>() {

    private var loadDataJob: Job? = null
    private var customizationsJob: Job? = null
    private val lastReadInfo = JSONObject()
    val customizationsLiveData = r63<ChannelMoreCustomizationsModel>()
    val dataLiveData = r63<ChannelMoreDataModel>()

    private suspend fun initLastReadContent() {
        // With no history row nothing is written, so lastReadInfo keeps the values from an earlier
        // call; it is never cleared.
        AppDatabase.historyDao().lastReadContentSync()?.let {
            lastReadInfo.put("mangaId", it.mangaId)
            lastReadInfo.put("name", Uri.encode(it.name))
            // Local read time plus ServerPrefs.serverDiffTime, e.g. 1000 + 250 gives 1250.
            lastReadInfo.put(
                "timestamp",
                it.readTime + ServerPrefs.serverDiffTime
            )
        }
    }

    fun loadCustomizationsData(from: Int, pageId: String) {
        // Cancelling first leaves only the latest request running.
        customizationsJob?.cancel()
        customizationsJob = viewModelScope.launch(Dispatchers.IO) {
            initLastReadContent()
        }
    }

    fun loadData(from: Int, channelId: Int, pageId: String, guid: String) {
        loadDataJob?.cancel()
        loadDataJob = viewModelScope.launch(Dispatchers.IO) {
            initLastReadContent()
        }
    }
}
