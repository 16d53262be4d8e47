/*
 * Loads the category list, a default recommended book list and paged book lists filtered by
 * category or tag, sort, state, pay and source, and posts results to LiveData. loadCategory and
 * refresh share one job, so starting either one cancels the other's pending request. refresh sets
 * the inherited lastTimestamp to 0 and then picks the tag, all or search endpoint. loadMore makes
 * the same choice but keeps lastTimestamp, so that request carries the current cursor. Each
 * request method builds an APIBuilder and hands a BookListCallback the first-page flag, which is
 * true when lastTimestamp was 0 when the request was built.
 */
package com.elnonix.manga.category.test

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import unnamed.BaseModel
import json.JsonHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CategoryComicTestViewModel : BaseListViewModel() {

    /**
     * Receives either an error model (code, message, network flag) or the nested category list
     * from the last successful load.
     */
    val categoryListData = MutableLiveData<BaseListModel<List<CategoryModel>>>()
    /**
     * Flattened copy of the loaded categories, cleared before each refill so repeated loads do not
     * duplicate entries.
     */
    private val categories = ArrayList<CategoryModel>()

    private var job: Job? = null
    /**
     * refresh cancels this job, so a next-page request started under old filters stops once the
     * filters change.
     */
    private var loadMoreJob: Job? = null

    fun loadCategory() {
        job?.cancel(null)
        job = viewModelScope.launch(Dispatchers.IO) {

            val apiBuilder = APIBuilder("api/new/category/list")
            apiBuilder.callback = object : ApiResultCode() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    categoryListData.postValue(
                        BaseListModel(
                            code = code,
                            errorMsg = msg,
                            shouldCheckNetWork = shouldCheckNetwork
                        )
                    )
                }

                // Only code 1000 counts as success; any other code goes through failure with
                // shouldCheckNetwork false, and a null msg becomes "".
                override suspend fun success(response: String) {
                    val data =
                        JsonHelper.fromJson<BaseListViewModel.ModelBaseList<List<CategoryModel>>>(response)
                    if (data.code == 1000) {
                        categories.clear()
                        // data.list is a list of lists, and each inner list is appended in turn:
                        // [[A, B], [C]] gives categories [A, B, C]. The posted value keeps the
                        // nested form.
                        for (list in data.list)
                            categories.addAll(list)
                        categoryListData.postValue(
                            BaseListModel(
                                list = data.list,
                            )

                        )
                    } else {
                        failure(data.code, data.msg ?: "", false)
                    }
                }
            }
            apiBuilder.post()
        }

    }

    /**
     * A null category returns before any job is cancelled. stateType 1 becomes "Ongoing", 2
     * becomes "Completed", and any other value becomes "", meaning no state filter. isFav is 0
     * when ignoreTags is true, otherwise 1.
     */
    fun refresh(category: CategoryModel?, tag: String,
                sortType: Int, stateType: Int, payStateType: Int, workType: Int, ignoreTags: Boolean) {
        if (category == null)
            return
        val stateTypeStr = when (stateType) {
            1 -> "Ongoing"
            2 -> "Completed"
            else -> ""
        }
        val isFav = if (ignoreTags) 0 else 1

        job?.cancel(null)
        loadMoreJob?.cancel(null)
        job =
            viewModelScope.launch(Dispatchers.IO) {
                // Set inside the coroutine before any request is built, so the chosen request
                // sends timestamp 0 and counts as the first page.
                lastTimestamp = 0L
                // A non-blank tag takes priority, and the category is then ignored.
                if (tag.isNotBlank()) {
                    requestTagBooks(
                        tag,
                        sortType,
                        stateTypeStr,
                        payStateType,
                        workType,
                        isFav)
                } else {
                    // The "all" category without extra filters has its own endpoint
                    if (category.name.lowercase(Locale.ROOT) == "all"
                        && sortType in 1..2
                        && stateTypeStr.isEmpty()
                        && payStateType == 0
                        && workType == 0) {
                        // For example, category "All" with sortType 2 and no other filters uses
                        // this endpoint. sortType 3, or any pay or source filter, falls through to
                        // the search endpoint instead.
                        requestAllBooks(
                            sortType,
                            stateTypeStr,
                            payStateType,
                            workType,
                            isFav)
                    } else {
                        // "all" in any letter case is sent as an empty name, so the search is not
                        // narrowed by category name.
                        requestSearchBooks(
                            if (category.name.lowercase(Locale.ROOT) == "all") ""
                            else category.name, sortType, stateTypeStr, payStateType, workType, isFav)
                    }
                }
            }
    }

    /**
     * lastTimestamp is not reset here, so the page requested depends on the cursor value currently
     * held. The endpoint test reads the raw stateType being 0 rather than the derived string, so
     * the same endpoint as refresh is chosen only when stateType and stateTypeStr follow the
     * mapping used there.
     */
    fun loadMore(tag: String, sortType: Int, stateTypeStr: String, payStateType: Int, workType: Int, isFav: Int,
                 category: CategoryModel?, stateType: Int) {
        if (category == null)
            return
        loadMoreJob = viewModelScope.launch(Dispatchers.IO) {
            if (tag.isNotBlank()) {
                requestTagBooks(
                    tag,
                    sortType,
                    stateTypeStr,
                    payStateType,
                    workType,
                    isFav)
            } else {
                if (category.name.lowercase(Locale.ROOT) == "all"
                    && sortType in 1..2
                    && stateType == 0
                    && payStateType == 0
                    && workType == 0) {
                    requestAllBooks(
                        sortType,
                        stateTypeStr,
                        payStateType,
                        workType,
                        isFav)
                } else {
                    requestSearchBooks(
                        if (category.name.lowercase(Locale.ROOT) == "all") ""
                        else category.name, sortType, stateTypeStr, payStateType, workType, isFav)
                }
            }
        }
    }

    /**
     * Moshi generates the adapter for this model. A category has a name and its tag strings.
     */
    @JsonClass(generateAdapter = true)
    data class CategoryModel(
        var name: String = "",
        var tags: MutableList<String> = mutableListOf(),
    ) : BaseModel()

    /**
     * timestamp and nextPage come with each page, and list may be null.
     */
    @JsonClass(generateAdapter = true)
    data class ModelCategoryResult(
        var nextPage: Boolean = false,
        var timestamp: Long = 0L,
        var list: MutableList<ModelCategory>? = null
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelCategory(
        var name: String = "",
        var cover: String = "",
        var bookId: String = "",
        var isWaitFree: Int = 0,
        var categoryStr: String? = "",
        var isCfg: Int = 0,
        var recommendation: List<String>? = null,
    ) : BaseModel()

    /**
     * Observers get an empty list on failure or when the response has no list, never null from
     * loadRecommend.
     */
    val recommendData = MutableLiveData<List<ModelCategory>>()
    fun loadRecommend() {
        /**
         * This launch is not stored in a job, so neither refresh nor loadCategory cancels it.
         */
        viewModelScope.launch(Dispatchers.IO) {
            val apiBuilder = APIBuilder("api/new/category/default/booklist")
            apiBuilder.callback = object : ApiResultCode() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    recommendData.postValue(ArrayList())
                }

                override suspend fun success(response: String) {
                    val data = JsonHelper.fromJson<ModelCategoryResult>(response)
                    recommendData.postValue(data.list ?: ArrayList())
                }
            }
            apiBuilder.post()
        }
    }

    private suspend fun requestAllBooks(sortType: Int, state: String, payStateType: Int, workType: Int, isFav: Int) {
        // Read before the request goes out, so the flag reflects the cursor as it was when this
        // page was asked for.
        val isFirstPage = this.lastTimestamp == 0L
        val apiBuilder = APIBuilder("api/new/category/all/booklist")
        apiBuilder.addParam("sort", sortType)
        apiBuilder.addParam("state", state)
        apiBuilder.addParam("pay", payStateType)
        apiBuilder.addParam("source", workType)
        apiBuilder.addParam("isFav", isFav)
        // The cursor is 0 for the first page.
        apiBuilder.addParam("timestamp", this.lastTimestamp)
        apiBuilder.callback = BookListCallback(this, isFirstPage)
        apiBuilder.post()
    }

    private suspend fun requestSearchBooks(name: String, sortType: Int, state: String, payStateType: Int, workType: Int, isFav: Int) {
        val isFirstPage = this.lastTimestamp == 0L
        // Uri.encode percent-encodes reserved characters, for example "a b" becomes "a%20b". If it
        // throws, the raw name is sent instead.
        val sName: String = try {
            Uri.encode(name)
        } catch (e: Exception) {
            e.printStackTrace()
            name
        }
        val apiBuilder = APIBuilder("api/new/category/search/booklist")
        apiBuilder.addParam("sort", sortType)
        apiBuilder.addParam("state", state)
        apiBuilder.addParam("pay", payStateType)
        apiBuilder.addParam("source", workType)
        apiBuilder.addParam("isFav", isFav)
        apiBuilder.addParam("name", sName)
        apiBuilder.addParam("timestamp", this.lastTimestamp)
        apiBuilder.callback = BookListCallback(this, isFirstPage)
        apiBuilder.post()
    }
    /**
     * Same request shape as the search endpoint, but the encoded value goes in the tag parameter
     * and there is no name parameter.
     */
    private suspend fun requestTagBooks(name: String, sortType: Int, state: String, payStateType: Int, workType: Int, isFav: Int) {
        val isFirstPage = this.lastTimestamp == 0L
        val sName: String = try {
            Uri.encode(name)
        } catch (e: Exception) {
            e.printStackTrace()
            name
        }
        val apiBuilder = APIBuilder("api/new/category/tag/booklist")
        apiBuilder.addParam("tag", sName)
        apiBuilder.addParam("sort", sortType)
        apiBuilder.addParam("state", state)
        apiBuilder.addParam("pay", payStateType)
        apiBuilder.addParam("source", workType)
        apiBuilder.addParam("isFav", isFav)
        apiBuilder.addParam("timestamp", this.lastTimestamp)
        apiBuilder.callback = BookListCallback(this, isFirstPage)
        apiBuilder.post()
    }
}
