package com.elnonix.manga.explore.free

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.BaseModel

/**
 * The user's claimed free books (api/new/zeroshopping/orderlist), paged by the server's timestamp
 * cursor; each page reaches [dataLiveData] (a first page replaces the list).
 */
class FreeReceiveVM : BaseListViewModel() {

    private var job: Job? = null

    val dataLiveData = MutableLiveData<BaseListModel<ModelFreeReceive>>()

    fun loadData() {
        // Cancel any earlier refresh so an older first-page response cannot arrive after this one.
        job?.cancel()
        // A zero timestamp requests the list from its start.
        lastTimestamp = 0L

        job = viewModelScope.launch(Dispatchers.IO) {
            request(true)
        }
    }

    fun loadMore() {
        // Unlike loadData, this keeps the current lastTimestamp as the cursor; it is stored in job
        // and skipped while another request is still running.
        if (job?.isActive == true) return
        job = viewModelScope.launch(Dispatchers.IO) {
            request(false)
        }
    }

    private suspend fun request(firstPage: Boolean) {
        HttpApiBuilder("api/new/zeroshopping/orderlist").apply {
            params["timestamp"] = lastTimestamp
            callback = object : ApiResultCode() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    dataLiveData.postValue(
                        BaseListModel(firstPage, if (firstPage) 0 else 3, code = code, errorMsg = msg,
                            shouldCheckNetWork = shouldCheckNetwork)
                    )
                }

                override suspend fun success(result: String) {
                    val page: ModelBaseList<ModelFreeReceive> = GsonUtil.gson.fromJson(
                        result, object : TypeToken<ModelBaseList<ModelFreeReceive>>() {}.type
                    )
                    // 1000 is the only response code treated as success.
                    if (page.code != 1000) {
                        // With no message from the server the network-error text is shown.
                        failure(page.code, page.msg ?: AppContext.get().getString(R.string.error_load_data_network), false)
                        return
                    }
                    // The returned timestamp is the cursor for the next page.
                    lastTimestamp = page.timestamp
                    dataLiveData.postValue(BaseListModel(firstPage, if (page.nextPage) 1 else 0, list = page.list))
                }
            }
        }.post()
    }

    data class ModelFreeReceive(
        val mangaId: String = "",
        val mangaName: String = "",
        val mangaCover: String = "",
        val mangaCategory: List<String>? = arrayListOf(),
        val expireTimestamp: Long = 0,
        val usageTime: Long = 0,
        val isAdMode: Boolean = false
    ) : BaseModel()
}
