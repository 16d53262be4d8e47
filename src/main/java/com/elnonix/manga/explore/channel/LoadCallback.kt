/*
 * Handles the first-page response for FreeReceiveVM, publishing either the parsed list or an error
 * state to vm.data.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import jsonutil.JsonUtil

class LoadCallback(private val vm: FreeReceiveVM) : HttpRequest.Callback() {
    override suspend fun onResponse(response: String) {
        JsonUtil.parseJson<BaseListViewModel.ModelBaseList<FreeReceiveVM.ModelFreeReceive>>(
            response
        ).let {
            when (it.code) {
                // On success the server cursor is saved for loadMore, and state is 1 when another
                // page exists, otherwise 0.
                1000 -> {
                    vm.timestamp = it.timestamp
                    vm.data.i(BaseListViewModel.ListState(
                        state = if (it.nextPage) 1 else 0,
                        data = it.list
                    ))
                }
                else -> {
                    // Other codes become an error state without a toast, using the server message
                    // or a string resource when msg is null.
                    onError(it.code, it.msg ?: BaseApp.inst().getString(2131952186), false)
                }
            }
        }
    }

    override suspend fun onError(code: Int, msg: String, showToast: Boolean) {
        vm.data.i(BaseListViewModel.ListState(msg = msg, code = code, showToast = showToast))
    }
}
