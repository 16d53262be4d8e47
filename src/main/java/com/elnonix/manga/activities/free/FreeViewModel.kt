package com.elnonix.manga.activities.free

import androidx.lifecycle.MutableLiveData
import app.client.core.model.FreeItem
import app.client.core.model.FreeSection
import ua.GsonHolder
import ma.ApiCallback
import ma.ApiRequest
import app.client.core.util.tool.CountdownTimer
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import j.e.d.w.a

class FreeViewModel : BaseListViewModel<FreeItem>() {
    val millisLeft = MutableLiveData<Long>()
    private var timer: CountdownTimer? = null
    fun load() {
        timestamp = 0
        ApiRequest("api/new/find/freeBooks").apply {
            addParam<Long>("timestamp", timestamp)
            callback = object : ApiCallback {
                override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                    data.postValue(
                        ResultData(
                            error = code,
                            errorMsg = msg,
                            isNetError = isNetError
                        )
                    )
                }

                override fun onSuccess(response: String) {
                    val listResult: ListResult<FreeSection> =
                        GsonHolder.gson.fromJson(
                            response,
                            object : a<ListResult<FreeSection>>() {}.type
                        )
                    timestamp = listResult.timestamp
                    val items = mutableListOf<FreeItem>()
                    for (section in listResult.list) {
                        if (!section.items.isNullOrEmpty()) {
                            items.add(FreeItem(title = section.title, id = section.id))
                        }
                        section.items?.forEach {
                            it.order = section.id.times(10)
                            items.add(it)
                        }
                    }
                    if (listResult.list.isNotEmpty() &&
                        !listResult.list[0].items.isNullOrEmpty()
                    ) {
                        val timeLimit =
                            listResult.list[0].items?.get(0)?.endTime?.minus(System.currentTimeMillis())
                                ?: 0L
                        millisLeft.postValue(if (timeLimit > 0)timeLimit else 0)
                    } else {
                        millisLeft.postValue(0)
                    }
                    data.postValue(
                        ResultData(
                            loadMoreStatus = if (listResult.hasMore) 1 else 0,
                            data = items
                        )
                    )
                }
            }
        }.execute()
    }

    fun loadMode() {
        ApiRequest("api/new/find/freeBooks").apply {
            addParam<Long>("timestamp", timestamp)
            callback = object : ApiCallback {
                override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                    data.postValue(
                        ResultData(
                            error = code,
                            errorMsg = msg,
                            isNetError = isNetError,
                            isRefresh = false
                        )
                    )
                }

                override fun onSuccess(response: String) {
                    val listResult: ListResult<FreeSection> =
                        GsonHolder.gson.fromJson(
                            response,
                            object : a<ListResult<FreeSection>>() {}.type
                        )
                    timestamp = listResult.timestamp
                    val items = mutableListOf<FreeItem>()
                    for (section in listResult.list) {
                        if (!section.items.isNullOrEmpty()) {
                            items.add(FreeItem(title = section.title, id = section.id))
                        }
                        section.items?.forEach {
                            it.order = section.id.times(10)
                            items.add(it)
                        }
                    }
                    data.postValue(
                        ResultData(
                            loadMoreStatus = if (listResult.hasMore) 1 else 0,
                            data = items,
                            isRefresh = false
                        )
                    )
                }
            }
        }.execute()
    }

    override fun onCleared() {
        timer?.cancel()
        timer = null

        super.onCleared()
    }

    fun startTimer(time: Long) {
        timer?.cancel()
        if (timer == null) {
            timer = object : CountdownTimer(time, 1000) {
                override fun onTick(millis: Long) {
                    millisLeft.value = millis
                }

                override fun onFinish() {
                    millisLeft.value = 0
                }

            }
        }
        timer?.start(time)
    }
}
