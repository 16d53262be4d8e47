/*
 * Turns the reply to a book-list request into a ListState marked as a refresh (isRefresh = true)
 * and posts it to the view model's bookListLiveData. A successful parse first stores the page's
 * timestamp on the view model so the next load-more request continues from it. A reply whose code
 * is not 1000 is routed through failure, so the screen receives a single error shape.
 */
package com.elnonix.manga.check_in

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import jsonutil.JsonUtil

class BookListCallback(private val viewModel: CheckInViewModel) : HttpRequest.ResponseListener() {
    /**
     * postValue lets this run off the main thread; isRefresh = true keeps first-page errors apart
     * from BookListMoreCallback's.
     */
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.bookListLiveData.postValue(
            BaseListViewModel.ListState<ModelCheckInBook>(
                isRefresh = true,
                code = code,
                msg = msg,
                shouldCheckNetwork = shouldCheckNetwork
            )
        )
    }

    override suspend fun success(result: String) {
        val page = JsonUtil.fromJson<BaseListViewModel.ModelBaseList<ModelCheckInBook>>(result)
        // Stored before the code check, so a rejected page still moves the cursor.
        viewModel.timestamp = page.timestamp
        if (page.code == 1000) {
            viewModel.bookListLiveData.postValue(
                BaseListViewModel.ListState(isRefresh = true, data = page.list, loadMode = if (page.nextPage) 1 else 0)
            )
        } else {
            // A null server message falls back to the network_error string; shouldCheckNetwork is
            // false because the server did answer.
            failure(page.code, page.msg ?: BaseApp.get().getString(R.string.network_error), false)
        }
    }
}
