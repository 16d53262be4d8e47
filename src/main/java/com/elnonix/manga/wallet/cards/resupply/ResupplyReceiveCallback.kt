package com.elnonix.manga.wallet.cards.resupply

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo
import unnamed.StringResourceIds

class ResupplyReceiveCallback(
    private val cardType: Int,
    private val viewModel: ResupplyViewModel,
    private val cardId: String,
) : ApiResultCode() {

    override suspend fun success(string: String) {
        // The response is parsed off the calling thread
        withContext(AppDispatchers.background) { ResupplyViewModel.ModelReceiveResult.fromJson(string) }
            .let { result ->
                if (result.code == 1000) {
                    // Success and failure both carry cardType in position.
                    result.position = cardType
                    viewModel.receiveState.i(
                        ResultInfo(data = result)
                    )
                } else {
                    // A non-1000 code is reported with network false. A null msg falls back to the
                    // generic load-error string.
                    failure(
                        result.code,
                        result.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                        false
                    )
                }
            }
    }

    override suspend fun failure(code: Int, msg: String?, network: Boolean) {
        // Even on failure, the result carries cardId and cardType, so a receiveState observer can
        // match the failure to its card.
        viewModel.receiveState.i(
            ResultInfo(
                code = code,
                msg = msg,
                network = network,
                data = ResupplyViewModel.ModelReceiveResult(
                    cardBagId = cardId,
                    position = cardType
                )
            )
        )
    }
}
