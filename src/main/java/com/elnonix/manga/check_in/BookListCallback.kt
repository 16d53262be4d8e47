package com.elnonix.manga.check_in

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import jsonutil.JsonUtil

class BookListCallback(private val viewModel: CheckInViewModel) : HttpRequest.ResponseListener() {
    override suspend fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.bookListLiveData.i(
            BaseListViewModel.ModelListResult<ModelCheckInBook>(
                errorCode = code,
                msg = msg,
                shouldCheckNetwork = shouldCheckNetwork
            )
        )
    }

    /**
     * Only code 1000 counts as success. Any other code goes through onFailure with
     * shouldCheckNetwork false, using network_error when msg is null.
     */
    override suspend fun onSuccess(json: String) {
        val obj = JsonUtil.fromJson<BaseListViewModel.ModelBaseList<ModelCheckInBook>>(json)
        viewModel.timestamp = obj.timestamp
        if (obj.code == 1000) {
            // isMore is 1 when nextPage is true, otherwise 0.
            viewModel.bookListLiveData.i(
                BaseListViewModel.ModelListResult(data = obj.list, isMore = if (obj.nextPage) 1 else 0)
            )
        } else {
            onFailure(obj.code, obj.msg ?: BaseApp.instance().getString(R.string.network_error), false)
        }
    }
}
