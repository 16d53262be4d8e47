/*
 * Handles the reply to a first-page ticket record request, parsed as a ModelBaseList of
 * ModelTicketRecord. Errors post a BaseListModel with code, message and network flag. Code 1000
 * stores the timestamp and posts the records with their paging status, and other codes are routed
 * back through failure.
 */
package com.elnonix.manga.wallet.ticket

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class TicketRecordLoadDataCallback(private val viewModel: TicketRecordViewModel) :
    ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelTicketRecord>(
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = isNetError
            ))
    }

    override suspend fun success(string: String) {
        string.fromJson<ModelBaseList<ModelTicketRecord>>().run {
            if (code == 1000) {
                viewModel.lastTimestamp = timestamp
                // loadMoreStatus is 1 when nextPage is true and 0 otherwise.
                viewModel.listData.postValue(
                    BaseListModel(
                        loadMoreStatus = if (nextPage) 1 else 0,
                        list = list
                    ))
            } else {
                // isNetError is false here, since the server did answer.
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
