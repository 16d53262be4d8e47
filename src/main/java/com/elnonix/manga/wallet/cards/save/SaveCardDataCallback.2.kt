package com.elnonix.manga.wallet.cards.save

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel

class SaveCardDataCallback(val viewModel: SaveCardViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, network: Boolean) {
        // postValue is LiveData's cross-thread setter, so neither branch has to switch to Main
        // before publishing.
        viewModel.data.postValue(BaseListModel(code = code, msg = msg, shouldCheckNetWork = network))
    }

    override suspend fun success(msg: String) {
        val result = withContext(Dispatchers.Default) {
            msg.parseSaveCardResult()
        }
        // A null msg becomes an empty string, and a parsed response never asks for a network
        // check.
        viewModel.data.postValue(
            BaseListModel(
                code = result.code,
                list = result.list,
                msg = result.msg ?: "",
                shouldCheckNetWork = false
            )
        )
    }
}
