/*
 * Turns the token-record API response into a BaseListModel posted on the view model's listData,
 * which the fragment observes. success parses the body off the main thread and posts either the
 * page or, through failure, an error model. It advances viewModel.page only for a successful page,
 * and firstPage is read from page before that increment.
 */
package com.elnonix.manga.task.token

import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.BaseListModel
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class TokenRecordLoadCallback(private val offset: Int, private val viewModel: TokenRecordVM) :
    ApiResultCode() {
    override suspend fun success(result: String) {
        withContext(Dispatchers.IO) {
            fromJson<TokenRecordVM.ModelTokens>(result)
        }.apply {
            if (isSuccess) {
                // More rows exist while offset plus this page's size stays under total. For
                // example, offset 20 with 10 rows and total 35 gives 30 < 35, so there are more. A
                // missing total counts as 0, which means no further pages.
                val more = offset + (list?.size
                    ?: 0) < (total
                    ?: 0)
                // postValue may be called from any thread and delivers the value to observers on
                // the main thread.
                viewModel.listData.postValue(
                    BaseListModel<TokenRecordVM.ModelTokenRecord>(
                        firstPage = viewModel.page == 0,
                        loadMoreStatus = if (more) 1 else 0,
                        list = list ?: arrayListOf()
                    )
                )
                viewModel.page++
            } else {
                // Server-side failures pass isNet false: the error view asks for no network check.
                failure(code, msg ?: "", false)
            }
        }
    }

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
