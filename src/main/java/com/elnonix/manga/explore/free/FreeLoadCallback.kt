/*
 * Parses the free-books response into groups and flattens them into one list, posting it with a
 * countdown to FreeViewModel. The response timestamp is saved on the view model for the next
 * request to send.
 */
package com.elnonix.manga.explore.free

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.ModelFree
import com.elnonix.manga.model.ModelFreeItem
import jsonutil.JsonUtil
import java.lang.reflect.ParameterizedType

class FreeLoadCallback(private val viewModel: FreeViewModel) : HttpRequest.ResponseCallback() {
    override suspend fun onError(code: Int, msg: String, isFromCache: Boolean) {
        viewModel.listData.postValue(
            BaseListViewModel.ListState(errorCode = code, errorMsg = msg, isFromCache = isFromCache)
        )
    }

    override suspend fun onSuccess(resp: String) {
        // Reads ModelBaseList<ModelFree> from the anonymous subclass's supertype so Gson keeps the
        // generic type; it falls back to the raw class when that is missing.
        val type = (object : JsonUtil.TypeCapture<BaseListViewModel.ModelBaseList<ModelFree>>() {}.javaClass.genericSuperclass
            ?.run {(this as ParameterizedType).actualTypeArguments?.firstOrNull()}
            ?: run {BaseListViewModel.ModelBaseList::class.java})

        val model: BaseListViewModel.ModelBaseList<ModelFree> = JsonUtil.gson.fromJson(resp, type)
        viewModel.lastTimestamp = model.timestamp

        val list = arrayListOf<ModelFreeItem>()

        model.list.forEach { free ->
            // header entry for every group that has items
            if (!free.items.isNullOrEmpty())
                list.add(ModelFreeItem(name = free.name, type = free.type))
            free.items?.forEach {
                // Items get the group type times ten, e.g. group type 3 gives items type 30 while
                // the header keeps 3.
                it.type = free.type * 10
                list.add(it)
            }
        }

        // time left until the first item of the first group ends, never negative
        viewModel.timestamp.postValue(if (model.list.isEmpty() || model.list[0].items.isNullOrEmpty()) {
            0L
        } else {
            (model.list[0].items?.get(0)?.endTime ?: 0L) - System.currentTimeMillis()
        }.coerceAtLeast(0))
        // state is 1 when more pages remain, else 0.
        viewModel.listData.postValue(
            BaseListViewModel.ListState(state = if (model.hasMore) 1 else 0, data = list)
        )
    }
}
