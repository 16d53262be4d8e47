package com.elnonix.manga.explore.original

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import unnamed.ApiResultCode
import unnamed.BaseListModel

/**
 * The originals' categories: the category tabs (api/new/original/categories) reach [tabs]; the
 * books of one category, by sort, paged by the server's timestamp (api/new/original/genres),
 * reach [responseLiveData].
 */
class CategoryViewModel : BaseListViewModel() {

    val responseLiveData = MutableLiveData<BaseListModel<ModelCategoryInfo>>()

    /** The paging cursor: 0 asks for the first page. */
    var timestamp = 0L

    val tabs = MutableLiveData<List<ModelCategoryTab>>()

    private var job: Job? = null

    private val contentJobs = SupervisorJob(viewModelScope.coroutineContext[Job])

    /**
     * A refresh starts over from the first page, while other calls continue from the stored
     * timestamp.
     */
    fun getCategoryContent(sort: Int, tabId: String, isRefresh: Boolean) {
        if (isRefresh) {
            // Cancel the in-flight requests so an older page cannot post after the refresh. Only a
            // refresh cancels; other calls just replace the stored job.
            contentJobs.cancelChildren()
            timestamp = 0L
        }
        // Each request runs under contentJobs so the next refresh can cancel it.
        job = viewModelScope.launch(Dispatchers.IO + contentJobs) {
            val builder = HttpApiBuilder("api/new/original/genres")
            builder.params["sort"] = sort
            // The timestamp works as the paging cursor: 0 asks for the first page, and each
            // successful response replaces it.
            builder.params["timestamp"] = timestamp
            builder.params["tabId"] = tabId
            builder.callback = object : ApiResultCode() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    responseLiveData.postValue(
                        BaseListModel(isRefresh, code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetwork)
                    )
                }

                override suspend fun success(result: String) {
                    val json = result
                    val response = fromJson<BaseListViewModel.ModelBaseList<ModelCategoryInfo>>(json)
                    // 1000 marks a successful response
                    if (response.code == 1000) {
                        timestamp = response.timestamp
                        responseLiveData.postValue(
                            BaseListModel(isRefresh, if (response.nextPage) 1 else 0, list = response.list)
                        )
                    } else {
                        // Non-1000 codes go through the same error path without retry, using a
                        // generic network message when none is returned.
                        failure(
                            response.code,
                            response.msg ?: AppContext.get()
                                .getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }
            }
            builder.post()
        }
    }

    fun getTab() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = HttpApiBuilder("api/new/original/categories")
            builder.callback = object : ApiResultCode() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                }

                override suspend fun success(result: String) {
                    val response = fromJson<BaseListViewModel.ModelBaseList<ModelCategoryTab>>(result)
                    // postValue is used because this runs on the IO dispatcher.
                    tabs.postValue(response.list)
                }
            }
            builder.post()
        }
    }

}
