/*
 * Handles the reply to a later-page ticket detail request. It mirrors the first-page callback, but
 * it passes false as the first positional BaseListModel argument in both paths and leaves
 * listState untouched, so only the list and lastTimestamp change.
 */
package com.elnonix.manga.wallet.ticket

import com.elnonix.manga.wallet.ticket.TicketDetailViewModel.ModelTicketDetailResult
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class TicketDetailLoadMoreCallback(private val viewModel: TicketDetailViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelTicket>(
                false,
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = isNetError
            ))
    }

    override suspend fun success(string: String) {
        string.fromJson<ModelTicketDetailResult>().run {
            if (code == 1000) {
                viewModel.lastTimestamp = timestamp
                viewModel.listData.postValue(
                    BaseListModel(
                        false,
                        if (nextPage) 1 else 0,
                        list = list
                    ))
            } else {
                // Codes other than 1000 reuse failure with the server message, or with the
                // localized network error text when that message is null, and are flagged as not a
                // network error.
                failure(
                    code,
                    this.msg
                        ?: AppContext.get()
                            .getString(StringResourceIds.error_load_data_network),
                    false
                )
            }
        }
    }
}
