package com.elnonix.manga.activities.free

import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.model.ModelFreeItem as FreeItem
import app.client.core.model.FreeSection
import ua.GsonHolder
import ma.ApiCallback
import ma.ApiRequest
import unnamed.CountdownTimer
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.google.gson.reflect.TypeToken as a
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelList as ListResult
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ListState as ResultData

class FreeViewModel : BaseListViewModel() {
    val data = MutableLiveData<ResultData<FreeItem>>()
    private var timestamp = 0L
    val millisLeft = MutableLiveData<Long>()
    private var timer: CountdownTimer? = null
    fun load() {
        timestamp = 0
        ApiRequest("api/new/find/freeBooks").apply {
            addParam("timestamp", timestamp)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                    data.postValue(
                        ResultData(
                            true,
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = isNetError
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
                    for (section in listResult.list.orEmpty()) {
                        if (!section.items.isNullOrEmpty()) {
                            items.add(FreeItem().apply { title = section.title; order = section.id })
                        }
                        section.items?.forEach {
                            it.order = section.id.times(10)
                            items.add(it)
                        }
                    }
                    if (!listResult.list.isNullOrEmpty() &&
                        !listResult.list!![0].items.isNullOrEmpty()
                    ) {
                        val timeLimit =
                            listResult.list!![0].items?.get(0)?.endTime?.minus(System.currentTimeMillis())
                                ?: 0L
                        millisLeft.postValue(if (timeLimit > 0)timeLimit else 0)
                    } else {
                        millisLeft.postValue(0)
                    }
                    data.postValue(
                        ResultData(
                            true, loadMode = if (listResult.nextPage) 1 else 0,
                            data = items
                        )
                    )
                }
            }
        }.execute()
    }

    fun loadMode() {
        ApiRequest("api/new/find/freeBooks").apply {
            addParam("timestamp", timestamp)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                    data.postValue(
                        ResultData(
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = isNetError,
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
                    for (section in listResult.list.orEmpty()) {
                        if (!section.items.isNullOrEmpty()) {
                            items.add(FreeItem().apply { title = section.title; order = section.id })
                        }
                        section.items?.forEach {
                            it.order = section.id.times(10)
                            items.add(it)
                        }
                    }
                    data.postValue(
                        ResultData(
                            loadMode = if (listResult.nextPage) 1 else 0,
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
            timer = object : CountdownTimer(time) {
                override fun onTick(millis: Long) {
                    millisLeft.value = millis
                }

                override fun onFinish() {
                    millisLeft.value = 0
                }

            }
        }
        timer?.start()
    }
}
