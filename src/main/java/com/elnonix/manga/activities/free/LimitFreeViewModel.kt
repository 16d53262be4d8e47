/*
 * Fetches the limited-free groups, flattens them into one list of title rows and book rows with
 * rank tags and positions, and posts it on data as LimitFreeData. On success it first passes the
 * start and end time to the app-wide MsgViewModel. On failure, data gets a ResultData with the
 * error and no payload.
 */
package com.elnonix.manga.activities.free

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.client.core.data.free.LimitFreeData
import app.client.core.data.free.LimitFreeItem
import app.client.core.data.free.LimitFreeList
import unnamed.AppContext
import ua.GsonHolder
import ma.ApiCallback
import ma.ApiRequest
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseViewModel.ResultData
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.google.gson.reflect.TypeToken

class LimitFreeViewModel : ViewModel() {
    val data = MutableLiveData<ResultData<LimitFreeData>>()

    fun loadData() {
        ApiRequest("api/new/free/list").apply {
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                    data.postValue(ResultData(isNetError, msg, code, null))
                }

                override fun onSuccess(response: String) {
                    val result: LimitFreeList =
                        GsonHolder.gson.fromJson(response,
                            object : TypeToken<LimitFreeList>() {}.type)
                    val limitList = mutableListOf<LimitFreeItem>()
                    result.groups?.let {
                        for (group in it) {
                            // Every group gets a title row, even one whose items are missing or
                            // empty; such a group then adds nothing more.
                            limitList.add(LimitFreeItem(title = group.title))
                            val items = group.items?.takeIf { it.isNotEmpty() } ?: continue
                            // Items are sorted by rank, highest first. With ranks 5, 9, 7 in
                            // server order, the 9 gets tag 2 and either the 7 or the 5, at random,
                            // gets tag 1. Index is then 1, 2, 3 in server order, since rows are
                            // added in server order, not sorted order.
                            val orderItems =
                                items.sortedWith { o1, o2 -> compareValues(o2.rank, o1.rank) }
                            // the top-ranked item gets tag 2, one of the remaining items gets tag 1
                            items.filter { it == orderItems[0] }[0].tag = 2
                            if (items.size > 1) {
                                val pickedItem = orderItems.drop(1).shuffled().take(1)[0]
                                items.filter { it == pickedItem }[0].tag = 1
                            }
                            items.forEachIndexed { index, item -> item.index = index + 1 }
                            limitList.addAll(items)
                        }
                    }
                    // The MsgViewModel comes from the app-level store, so the window times it
                    // receives are shared with other screens, not tied to this one.
                    ViewModelProvider(AppContext.appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)).get(
                        MsgViewModel::class.java).setLimitFreeTime(result.startTime, result.endTime)
                    data.postValue(ResultData(LimitFreeData(result.startTime,
                        result.serverTime,
                        result.endTime,
                        limitList)))
                }
            }
        }.execute()
    }
}
