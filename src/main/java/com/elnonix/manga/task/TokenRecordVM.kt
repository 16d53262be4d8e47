/*
 * Loads one of two paged record lists into the list data inherited from BaseListViewModel, picking
 * the list by the type argument. Each call sends a request on the IO dispatcher with the current
 * page, parses the JSON reply and posts a ListResult saying whether it is the first page and
 * whether more rows remain. The page counter, and for the second list the scrollId, carry over
 * between calls. Passing currentTotal 0 restarts from the first page, and the counter only
 * advances after a successful reply.
 */
package com.elnonix.manga.task

import androidx.lifecycle.viewModelScope

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import unnamed.BaseModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TokenRecordVM : BaseListViewModel<TokenRecordVM.ModelTokenRecord>() {

    /**
     * Index of the next page to request, shared by both list types.
     */
    private var page = 0
    private var scrollId: String? = ""

    // type 0 loads the token log, any other type loads the exchange orders (paged with a scrollId)
    fun load(type: Int, currentTotal: Int) {
        if (type == 0) {
            if (currentTotal == 0) {
                page = 0
            }
            viewModelScope.launch(Dispatchers.IO) {
                val builder = TaskApiBuilder("https://service.example/" + "api/account/log/list")
                builder.params["page"] = page
                builder.listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(json: String) {
                        val data = fromJson<ModelTokens>(json)
                        if (data.isSuccess()) {
                            // currentTotal is the number of rows the caller already holds, and a
                            // null list or total counts as 0; for example 20 held plus 10 returned
                            // against a total of 35 gives true, while a total of 30 gives false.
                            val hasMore = currentTotal + (data.list?.size ?: 0) < (data.total ?: 0)
                            // The first-page flag is read before the increment below, so it is
                            // true only for the reply to a restarted load.
                            listData.postValue(
                                BaseListViewModel.ListResult(page == 0, hasMore, data = data.list ?: ArrayList())
                            )
                            // Advances only on success, so a failed call leaves page unchanged and
                            // a repeat call asks for the same page.
                            page++
                        } else {
                            // An unsuccessful reply takes the same path as a transport failure,
                            // with networkError false.
                            failure(data.code, data.msg ?: "", false)
                        }
                    }

                    override suspend fun failure(code: Int, result: String, networkError: Boolean) {
                        listData.postValue(
                            BaseListViewModel.ListResult(page == 0, code = code, msg = result, networkError = networkError)
                        )
                    }
                }
                builder.execute()
            }
        } else {
            if (currentTotal == 0) {
                page = 0
                // The cursor is cleared together with page so a restart does not continue an old
                // scroll.
                scrollId = ""
            }
            viewModelScope.launch(Dispatchers.IO) {
                val builder = TaskApiBuilder("https://service.example/" + "api/account/order/list")
                builder.params["page"] = page
                scrollId?.let { builder.params["scrollId"] = it }
                builder.listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(json: String) {
                        val data = fromJson<ModelTokensExchange>(json)
                        if (data.isSuccess()) {
                            val hasMore = currentTotal + (data.list?.size ?: 0) < (data.total ?: 0)
                            listData.postValue(
                                BaseListViewModel.ListResult(page == 0, hasMore, data = data.list ?: ArrayList())
                            )
                            // Stores the server's cursor for the next call, turning null into "".
                            scrollId = data.scrollId ?: ""
                            page++
                        } else {
                            failure(data.code, data.msg ?: "", false)
                        }
                    }

                    override suspend fun failure(code: Int, result: String, networkError: Boolean) {
                        listData.postValue(
                            BaseListViewModel.ListResult(page == 0, code = code, msg = result, networkError = networkError)
                        )
                    }
                }
                builder.execute()
            }
        }
    }

    /**
     * Reply for the token log; total drives the hasMore calculation.
     */
    @JsonClass(generateAdapter = true)
    data class ModelTokens(
        val total: Int? = 0,
        val list: List<ModelTokenRecord>? = null
    ) : APIModel()

    /**
     * One row, used by both lists.
     */
    @JsonClass(generateAdapter = true)
    data class ModelTokenRecord(
        val remark: String = "",
        val change: Float = 0f,
        val time: Long = 0L,
        val payType: Int = 1
    ) : BaseModel()


    /**
     * Reply for the exchange orders, which adds the scroll cursor.
     */
    @JsonClass(generateAdapter = true)
    data class ModelTokensExchange(
        val total: Int? = 0,
        val scrollId: String? = "",
        val list: List<ModelTokenRecord>? = null
    ) : APIModel()

}
