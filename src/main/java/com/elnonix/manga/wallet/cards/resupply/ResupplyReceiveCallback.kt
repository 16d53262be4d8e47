/*
 * Handles the reply to a receive request for one card. The JSON is parsed off the calling thread,
 * and a ResultInfo is posted to receiveState. On code 1000 the parsed result gets cardType as its
 * position. Other codes go through failure, which posts a stub result built from cardId and
 * cardType, so observers can still match the row.
 */
package com.elnonix.manga.wallet.cards.resupply

import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ResultInfo
import unnamed.StringResourceIds

class ResupplyReceiveCallback(
    private val cardType: Int,
    private val viewModel: ResupplyViewModel,
    private val cardId: String,
) : ApiResultCode() {

    override suspend fun success(string: String) {
        // The response is parsed off the calling thread
        withContext(Dispatchers.Default) { string.fromJson<ResupplyViewModel.ModelReceiveResult>() }
            .let { result ->
                if (result.code == 1000) {
                    // Success and failure both carry cardType (the row) in position.
                    result.position = cardType
                    // On success the message is empty, network is false and the code is 1000.
                    viewModel.receiveState.postValue(ResultInfo("", false, 1000, result))
                } else {
                    failure(
                        result.code,
                        result.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                        false
                    )
                }
            }
    }

    override suspend fun failure(code: Int, msg: String, network: Boolean) {
        // The stub takes its values from the constructor rather than the reply, so it still
        // carries the card's identity when no usable body came back.
        viewModel.receiveState.postValue(
            ResultInfo(msg, network, code, ResupplyViewModel.ModelReceiveResult(cardBagId = cardId, position = cardType))
        )
    }
}
