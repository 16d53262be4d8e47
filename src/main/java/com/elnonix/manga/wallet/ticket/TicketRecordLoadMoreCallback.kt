/*
 * Handles the reply to a later-page ticket record request. It matches the first-page record
 * callback, except that both paths pass false as the first positional BaseListModel argument.
 */
package com.elnonix.manga.wallet.ticket

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class TicketRecordLoadMoreCallback(private val viewModel: TicketRecordViewModel) :
    ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelTicketRecord>(
                false,
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = isNetError
            ))
    }

    override suspend fun success(string: String) {
        string.fromJson<ModelBaseList<ModelTicketRecord>>().run {
            if (code == 1000) {
                // The timestamp is replaced on each successful page, so lastTimestamp holds the
                // value from the latest successful reply.
                viewModel.lastTimestamp = timestamp
                viewModel.listData.postValue(
                    BaseListModel(
                        false,
                        if (nextPage) 1 else 0,
                        list = list
                    ))
            } else {
                // Codes other than 1000 reuse failure with the server message, or with the
                // localized network error text when that message is null, and are marked as not a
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
