/*
 * Handles the response of a follow-up free-books request: it parses and flattens groups the same
 * way as FreeLoadCallback, saves the response timestamp on FreeViewModel and posts the list with
 * isRefresh false. Unlike FreeLoadCallback it does not update the countdown.
 */
package com.elnonix.manga.explore.free

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.ModelFree
import com.elnonix.manga.model.ModelFreeItem
import jsonutil.JsonUtil
import java.lang.reflect.ParameterizedType

class FreeModeCallback(private val viewModel: FreeViewModel) : HttpRequest.ResponseCallback() {
    override suspend fun onError(code: Int, msg: String, isFromCache: Boolean) {
        // Errors carry isRefresh false as well.
        viewModel.listData.postValue(
            BaseListViewModel.ListState(isRefresh = false, errorCode = code, errorMsg = msg, isFromCache = isFromCache)
        )
    }

    override suspend fun onSuccess(resp: String) {
        val type = (object : JsonUtil.TypeCapture<BaseListViewModel.ModelBaseList<ModelFree>>() {}.javaClass.genericSuperclass
            ?.run {(this as ParameterizedType).actualTypeArguments?.firstOrNull()}
            ?: run {BaseListViewModel.ModelBaseList::class.java})

        val model: BaseListViewModel.ModelBaseList<ModelFree> = JsonUtil.gson.fromJson(resp, type)
        // Overwritten on each success, so the next loadMode call sends this value.
        viewModel.lastTimestamp = model.timestamp

        val list = arrayListOf<ModelFreeItem>()

        model.list.forEach { free ->
            // header entry for every group that has items
            if (free.items?.isNotEmpty() == true)
                list.add(ModelFreeItem(name = free.name, type = free.type))
            free.items?.forEach {
                // Same type scheme as the header: group type 2 gives items type 20.
                it.type = free.type * 10
                list.add(it)
            }
        }

        viewModel.listData.postValue(
            BaseListViewModel.ListState(isRefresh = false, state = if (model.hasMore) 1 else 0, data = list)
        )
    }
}
