/*
 * Turns the reply to a first-page ticket detail request into view model state. Errors post a
 * BaseListModel with code, message and network flag. A reply with code 1000 stores its timestamp,
 * sends tickets to listState and posts the page list; any other code goes back through failure.
 */
package com.elnonix.manga.wallet.ticket

import com.elnonix.manga.wallet.ticket.TicketDetailViewModel.ModelTicketDetailResult
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class TicketDetailLoadDataCallback(private val viewModel: TicketDetailViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelTicket>(
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = isNetError
            ))
    }

    override suspend fun success(string: String) {
        string.fromJson<ModelTicketDetailResult>().run {
            if (code == 1000) {
                viewModel.lastTimestamp = timestamp
                viewModel.listState.postValue(tickets)
                // nextPage true gives loadMoreStatus 1, and false gives 0.
                viewModel.listData.postValue(
                    BaseListModel(
                        loadMoreStatus = if (nextPage) 1 else 0,
                        list = list
                    ))
            } else {
                // A null server message falls back to the localized network error text.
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
