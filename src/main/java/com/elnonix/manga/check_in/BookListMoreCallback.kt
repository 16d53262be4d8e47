/*
 * Handles the reply to a load-more book-list request the same way BookListCallback handles the
 * first page, but every ListState it posts carries isRefresh = false, so observers can tell an
 * appended page from a refresh. Success saves the reply's timestamp on the view model as the
 * cursor for the following request. A non-1000 code goes through failure.
 */
package com.elnonix.manga.check_in

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import jsonutil.JsonUtil

class BookListMoreCallback(private val viewModel: CheckInViewModel) : HttpRequest.ResponseListener() {
    /**
     * The error state carries no data, only the code, message and network flag.
     */
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.bookListLiveData.postValue(
            BaseListViewModel.ListState<ModelCheckInBook>(
                isRefresh = false,
                code = code,
                msg = msg,
                shouldCheckNetwork = shouldCheckNetwork
            )
        )
    }

    override suspend fun success(result: String) {
        val page = JsonUtil.fromJson<BaseListViewModel.ModelBaseList<ModelCheckInBook>>(result)
        // Written even when the code check below fails.
        viewModel.timestamp = page.timestamp
        if (page.code == 1000) {
            // loadMode comes from nextPage: true gives 1 and false gives 0.
            viewModel.bookListLiveData.postValue(
                BaseListViewModel.ListState(
                    isRefresh = false,
                    data = page.list,
                    loadMode = if (page.nextPage) 1 else 0
                )
            )
        } else {
            // A null message is replaced by the network_error resource; the network flag is false
            // since a reply arrived.
            failure(page.code, page.msg ?: BaseApp.get().getString(R.string.network_error), false)
        }
    }
}
