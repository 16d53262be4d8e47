package com.elnonix.manga.category

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class LoadCategoryCallback(
    private val viewModel: CategoryComicViewModel
) : ApiResultCode() {
    override suspend fun success(s: String) {
        // Parsing runs on the IO dispatcher; listState is written only after returning to the
        // caller's context.
        val result = withContext(AppDispatchers.io) {
            fromJson<BaseListViewModel.ModelBaseList<*>>(s)
        }
        // 1000 is the server's success code
        if (result.code == 1000) {
            viewModel.listState.value = BaseListModel(
                dataList = result.list
            )
        } else {
            // Other server codes go through failure with network checking off.
            failure(result.code, result.msg ?: "", false)
        }
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listState.value = BaseListModel(
            state = code,
            msg = msg,
            shouldCheckNetWork = shouldCheckNetWork
        )
    }
}
