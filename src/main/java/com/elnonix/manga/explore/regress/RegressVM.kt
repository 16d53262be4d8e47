/*
 * Drives a regress-gifts screen by sending requests through APIBuilder on the IO dispatcher and
 * publishing results through three LiveData fields with postValue, since the callbacks run off the
 * main thread. loadDetail fetches the gift details, and on a successful response it starts a fresh
 * book-list load for the first category before posting the detail. loadData pages through that
 * book list with a timestamp cursor held in the ViewModel: a refresh resets it to zero, and each
 * successful page replaces it with the server's value. Each success callback gets its full generic
 * type from a TypeToken subclass and decodes the body with the shared Moshi instance. Failures
 * post a state or model that carries only the code and message.
 */
package com.elnonix.manga.explore.regress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BaseModel
import model.JsonUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class RegressVM : ViewModel() {
    val detailLiveData = MutableLiveData<ModelRegress>()
    val receiveLiveData = MutableLiveData<ModelRegressReceive>()
    /**
     * Paging cursor sent with each book-list request. A value of 0 means the first page, and after
     * each successful page it holds the server's timestamp for the next request.
     */
    private var timestamp = 0L
    val bookListLiveData = MutableLiveData<BaseListViewModel.ListState<ModelRegressBook>>()


    /**
     * 加载数据
     * @param isRefresh 是否刷新 true-刷新  false-加载更多
     *
     */
    fun loadData(category: String, isRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The reset happens before the request, so both callbacks report isRefresh = true,
            // because they derive it from timestamp == 0L and not from this argument.
            if (isRefresh) {
                timestamp = 0
            }
            APIBuilder("api/new/regressgifts/booklist").apply {
                params["name"] = category
                params["timestamp"] = timestamp
                listener = object : HttpRequest.ResponseListener() {
                    // Failures use loadMode 3 and leave the cursor unchanged, so a retry requests
                    // the same page again.
                    override suspend fun failure(code: Int, msg: String, isCache: Boolean) {
                        bookListLiveData.postValue(
                            BaseListViewModel.ListState(
                                isRefresh = timestamp == 0L,
                                loadMode = 3,
                                code = code,
                                msg = msg
                            )
                        )
                    }

                    override suspend fun success(json: String) {
                        // Resolve the generic type from the token's superclass
                        val genericSuperclass = BookListTypeToken::class.java.genericSuperclass
                        // BookListTypeToken subclasses TypeToken with concrete arguments, so its
                        // generic superclass is parameterized and argument 0 is the full
                        // ModelBaseList<ModelRegressBook> type. The raw ModelBaseList class is
                        // only a fallback.
                        val dataType: Type =
                            (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                                ?: BaseListViewModel.ModelBaseList::class.java
                        // The body must decode to a non-null object, because the cast to the
                        // non-null type throws otherwise.
                        val data = JsonUtils.moshi
                            .adapter<BaseListViewModel.ModelBaseList<ModelRegressBook>>(dataType)
                            .fromJson(json) as BaseListViewModel.ModelBaseList<ModelRegressBook>
                        // loadMode is 1 when the server reports another page and 0 otherwise. A
                        // null msg becomes an empty string.
                        bookListLiveData.postValue(
                            BaseListViewModel.ListState(
                                isRefresh = timestamp == 0L,
                                loadMode = if (data.nextPage) 1 else 0,
                                code = data.code,
                                data = data.list,
                                msg = data.msg ?: ""
                            )
                        )
                        // The cursor is updated after posting, so the posted state still sees the
                        // old value. For example, a first page requested with 0 reports isRefresh
                        // true; if its response carries timestamp 1700, the next load-more sends
                        // 1700 and reports false.
                        timestamp = data.timestamp
                    }
                }
            }.post()
        }
    }

    /**
     * Fetches the gift details for the app's group, and on success it also starts a refreshed
     * book-list load.
     */
    fun loadDetail() {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/regressgifts/details").apply {
                // groupIds is a one-element list holding the current channel group (the app's
                // variation) as a string.
                params["groupIds"] = arrayListOf(BaseApp.get().variation.toString())
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, isCache: Boolean) {
                        // A fresh model with only code and msg set, so gifts and category stay
                        // null on failure.
                        detailLiveData.postValue(ModelRegress().apply { this.code = code; this.msg = msg })
                    }

                    override suspend fun success(json: String) {
                        // Resolve the generic type from the token's superclass
                        val genericSuperclass = RegressDetailTypeToken::class.java.genericSuperclass
                        val dataType: Type =
                            (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                                ?: ModelRegress::class.java
                        val data = JsonUtils.moshi
                            .adapter<ModelRegress>(dataType)
                            .fromJson(json) as ModelRegress
                        // A body that decodes but is not successful is routed to failure, so
                        // observers receive the same code-and-message model as for a request
                        // error.
                        if (data.isSuccess) {
                            // Uses the first category, or "All" when the list is null or empty or
                            // its first entry is null. loadData launches its own coroutine, so the
                            // detail is posted without waiting for the book list.
                            loadData(
                                data.category?.getOrNull(0) ?: "All",
                                true
                            )
                            detailLiveData.postValue(data)
                        } else {
                            failure(data.code, data.msg ?: "", false)
                        }
                    }
                }
            }.post()
        }
    }

    //------------------------- data model  ------------------------
    @JsonClass(generateAdapter = true)
    data class ModelRegress(
        var gifts: MutableList<ModelRegressGift>? = null,
        var category: MutableList<String?>? = null
    ) : APIModel()

    /**
     * Moshi codegen builds the adapter, and fields missing from the JSON keep these defaults.
     */
    @JsonClass(generateAdapter = true)
    data class ModelRegressGift(
        var type: Int = 0,
        /**
        * 中奖概率
        * */
        var chance: Int = 0,
        var productId: String? = "",
        var isReceived: Boolean = false,
        var diamond: Float = 0f,
        var id: String? = "",
        var price: Float = 0f
    ) : BaseModel() {

        /**
         * Changes only the local isReceived flag; nothing is sent to the server here.
         */
        internal fun markReceived(diamond: Boolean) {
            isReceived = true
        }

    }

    /**
     * One entry of the page list posted through bookListLiveData.
     */
    @JsonClass(generateAdapter = true)
    data class ModelRegressBook(
        var bookId: String? = "",
        var cover: String? = "",
        var name: String? = "",
        var cps: Int = 0
    ) : APIModel()

    /**
     * Result of receive. On success, its diamond amount is credited to the user's gems.
     */
    @JsonClass(generateAdapter = true)
    data class ModelRegressReceive(
        var diamond: Float = 0f
    ) : APIModel()
}
