/*
 * Fetches the category list and runs paged category searches over HTTP on the IO dispatcher,
 * passing each response to a callback built around this view model. loadCategory and loadMore both
 * store their coroutine in the one job field and cancel what it held first, so only the newest
 * request of either kind keeps running. Paging uses the inherited lastTimestamp, which a refresh
 * resets to 0 before it is sent as the timestamp parameter.
 */
package com.elnonix.manga.category

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.BaseModel
import unnamed.BaseListModel
import androidx.lifecycle.MutableLiveData

class CategoryComicViewModel : BaseListViewModel() {
    val listState = MutableLiveData<BaseListModel<CategoryModel>>()
    private var job: Job? = null

    fun loadCategory() {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            val url = HttpApiBuilder("api/new/book/category/listV3")
            url.callback = LoadCategoryCallback(this@CategoryComicViewModel)
            url.post()
        }
    }

    @JsonClass(generateAdapter = true)
    data class CategoryModel(
        val name: String,
        val type: Int = 1,
        val tagId: Long? = 0,
    ) : BaseModel()
    /**
     * Does nothing when category is null; otherwise starts a search from the first page by passing
     * isRefresh as true.
     */
    fun refresh(category: CategoryModel?, status: Int, payState: Int, workType: Int, sort: Int) {
        category?.let { loadMore(it, status, payState, workType, sort, true) }
    }

    fun loadMore(category: CategoryModel, status: Int, payState: Int, workType: Int, sort: Int, isRefresh: Boolean) {
        if (isRefresh)
            lastTimestamp = 0L
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // Type 2 searches without a category name
            val categoryNo = if (category.type == 2) "" else category.name
            // Falls back to the raw name if encoding fails, but rethrows cancellation so that a
            // job cancelled by a newer request stops instead of posting.
            val categoryStr = try {
                Uri.encode(categoryNo)
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                } else {
                    e.printStackTrace()
                    categoryNo
                }
            }
            val groupIds = arrayListOf("10002603")
            val url = HttpApiBuilder("api/new/book/searchV2")
                .apply {
                    params["sex"] = AppSettings.getGender2()
                    params["name"] = categoryStr
                    params["state"] = status
                    params["paymentStatus"] = payState
                    params["sourceType"] = workType
                    params["sort"] = sort
                    // The key is sent only when tagId is non-null; a model built without a tagId
                    // carries the default 0, so the key is left out only when null was given
                    // explicitly.
                    category.tagId?.let {
                        params["tagId"] = it
                    }
                    params["timestamp"] = lastTimestamp
                    params["groupIds"] = groupIds
                    callback = LoadMoreCallback(this@CategoryComicViewModel, isRefresh)
                }
            url.post()
        }
    }
}
