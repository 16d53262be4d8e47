package com.elnonix.manga.wallet.cards.resupply

import kotlinx.coroutines.withContext

import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

/**
 * Publishes the parsed broadcast model without checking its code.
 */
class BroadcastLoadCallback(private val viewModel: ResupplyViewModel) : ApiResultCode() {
    override suspend fun success(result: String) {
        val baseModel = withContext(AppDispatchers.IO) { result.parseBroadcastList() }
        viewModel.dataState.value = baseModel
    }

    /**
     * Failures are ignored, so dataState keeps its previous value.
     */
    override suspend fun failure(code: Int, msg: String, result: Boolean) {

    }
}
