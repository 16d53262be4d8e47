/*
 * Handles the token-exchange API response like the token-record one, but parses
 * ModelTokensExchange and also stores the response's scrollId on the view model. A successful page
 * is posted to listData and then advances page. A non-success response or a failed request posts
 * an error model whose firstPage flag is taken from page.
 */
package com.elnonix.manga.task.token

import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.BaseListModel
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class TokensExchangeLoadCallback(private val offset: Int, private val viewModel: TokenRecordVM) :
    ApiResultCode() {
    override suspend fun success(result: String) {
        withContext(Dispatchers.IO) {
            fromJson<TokenRecordVM.ModelTokensExchange>(result)
        }.apply {
            if (isSuccess) {
                // For example, offset 0 with 20 rows and total 20 gives 20 < 20, which is false,
                // so the load-more status is 0.
                val more = offset + (list?.size
                    ?: 0) < (total
                    ?: 0)
                viewModel.listData.postValue(
                    BaseListModel<TokenRecordVM.ModelTokenRecord>(
                        firstPage = viewModel.page == 0,
                        loadMoreStatus = if (more) 1 else 0,
                        list = list ?: arrayListOf()
                    )
                )
                // Replaces the stored scrollId on every successful page, even when the response
                // has none.
                viewModel.scrollId = scrollId ?: ""
                viewModel.page++
            } else {
                // A non-success response is reported with isNet false: the error view asks for no network check.
                failure(code, msg ?: "", false)
            }
        }
    }

    /**
     * Posts no rows, so the fragment decides between the error view and a toast from firstPage and
     * the rows it already holds.
     */
    override suspend fun failure(code: Int, msg: String, isNet: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<TokenRecordVM.ModelTokenRecord>(
                firstPage = viewModel.page == 0,
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = isNet
            )
        )
    }
}
