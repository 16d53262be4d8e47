/*
 * Parses a response body on the IO dispatcher into a non-paged list of resupply notes and posts
 * that list to the view model's dataState.
 */
package com.elnonix.manga.wallet.cards.resupply

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

/**
 * Publishes the parsed broadcast lines without checking their code.
 */
class BroadcastLoadCallback(private val viewModel: ResupplyViewModel) : ApiResultCode() {
    override suspend fun success(result: String) {
        val baseModel = withContext(Dispatchers.IO) { result.fromJson<BaseListViewModel.ModelBaseNonPagedList<ModelResupplyNote>>() }
        viewModel.dataState.postValue(baseModel.list)
    }

    /**
     * Failures post nothing, so dataState keeps whatever it held before.
     */
    override suspend fun failure(code: Int, msg: String, result: Boolean) {

    }
}
