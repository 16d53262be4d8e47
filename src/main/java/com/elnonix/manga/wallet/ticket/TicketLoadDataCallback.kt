/*
 * Handles the reply to a first-page ticket group request. Errors post a BaseListModel with code,
 * message and network flag. On code 1000 it stores the timestamp, pushes the reply's ticketChip
 * into the shared WalletViewModel, records plateId as pageNumber, then posts the groups with their
 * paging status; other codes return through failure.
 */
package com.elnonix.manga.wallet.ticket

import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.wallet.ticket.TicketViewModel.ModelTicketGroupResult
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class TicketLoadDataCallback(private val viewModel: TicketViewModel) :
    ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelTicketGroup>(
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = isNetError
            ))
    }

    override suspend fun success(string: String) {
        string.fromJson<ModelTicketGroupResult>().run {
            if (code == 1000) {
                viewModel.lastTimestamp = timestamp
                // Keep the shared wallet's ticket fragment count in sync
                AppContext.viewModel(WalletViewModel::class.java).updateTicketChip(ticketChip)
                // pageNumber takes plateId from the reply, not from a counter kept here.
                viewModel.pageNumber = plateId
                // nextPage true yields loadMoreStatus 1, and false yields 0.
                viewModel.listData.postValue(
                    BaseListModel(
                        loadMoreStatus = if (nextPage) 1 else 0,
                        list = list
                    ))
            } else {
                // When the server message is null, the localized network error text is used
                // instead.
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
