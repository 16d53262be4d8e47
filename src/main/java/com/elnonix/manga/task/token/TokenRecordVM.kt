/*
 * Fetches token records page by page from one of two POST endpoints and hands each response to a
 * load callback, along with the current total and this view model. Requests run on the IO
 * dispatcher in viewModelScope, so they are cancelled with the view model. The nested Moshi models
 * describe the two response shapes and a single record.
 */
package com.elnonix.manga.task.token

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiPostRequest
import unnamed.BaseModel
import com.squareup.moshi.JsonClass

class TokenRecordVM : BaseListViewModel() {

    /**
     * The page number sent with each request; loadRecords resets it to 0 only on a fresh load and
     * otherwise sends it unchanged.
     */
    var page = 0
    var scrollId = ""

    /**
     * Type 0 posts to the account log list, and any other value posts to the order list. A
     * currentTotal of 0 marks a fresh load: for example, loadRecords(1, 0) resets page to 0 and
     * scrollId to empty before posting.
     */
    fun loadRecords(type: Int, currentTotal: Int) {
        if (type == 0) {
            if (currentTotal == 0) {
                page = 0
            }
            viewModelScope.launch(Dispatchers.IO) {
                ApiPostRequest(
                    "api/account/log/list"
                ).apply {
                    params["page"] = page
                    callback = TokenRecordLoadCallback(currentTotal, this@TokenRecordVM)
                    post()
                }
            }
        } else {
            if (currentTotal == 0) {
                page = 0
                scrollId = ""
            }
            viewModelScope.launch(Dispatchers.IO) {
                ApiPostRequest(
                    "api/account/order/list"
                ).apply {
                    params["page"] = page
                    if (scrollId != null) {
                        params["scrollId"] = scrollId
                    }
                    callback = TokensExchangeLoadCallback(currentTotal, this@TokenRecordVM)
                    post()
                }
            }
        }

    }

    @JsonClass(generateAdapter = true)
    data class ModelTokens(
        val total: Int? = 0,
        val list: List<ModelTokenRecord>? = null
    ) : APIModel()

    /**
     * Same shape as ModelTokens, plus the scrollId that the exchange list returns.
     */
    @JsonClass(generateAdapter = true)
    data class ModelTokensExchange(
        val total: Int? = 0,
        val scrollId: String? = "",
        val list: List<ModelTokenRecord>? = null
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelTokenRecord(
        val remark: String = "",
        val change: Float = 0f,
        val time: Long = 0L,
        val payType: Int = 1
    ) : BaseModel(0)
}
