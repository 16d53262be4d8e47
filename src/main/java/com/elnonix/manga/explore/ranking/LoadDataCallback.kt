/*
 * Turns the result of the main ranking request into one BaseListModel on the view model's
 * errorState, which RankingPageAct observes for both failures and the rows it shows. Success
 * parses the body off the main thread, and failure passes only the code and message.
 */
package com.elnonix.manga.explore.ranking

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class LoadDataCallback(
    private val viewModel: RankingViewModel
) : ApiResultCode() {
    override suspend fun success(response: String) {
        val error = withContext(Dispatchers.IO) {
            // withContext returns the parsed model and resumes on the caller's context, so
            // errorState is updated from there and not from the IO pool.
            fromJson<BaseListViewModel.ModelBaseNonPagedList<MangaInfoBean>>(response)
        }
        viewModel.errorState.update(
            BaseListModel(
                list = error.list,
                code = error.code,
                msg = error.msg ?: "",
            )
        )
    }

    override suspend fun failure(code: Int, msg: String, isCache: Boolean) {
        viewModel.errorState.update(
            BaseListModel(
                code = code,
                msg = msg,
            )
        )
    }
}
