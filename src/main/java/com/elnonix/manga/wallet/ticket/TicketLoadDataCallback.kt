package com.elnonix.manga.wallet.ticket

import com.elnonix.manga.libbase.wallet.ModelWallet
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.wallet.ticket.TicketViewModel.ModelTicketGroupResult
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.ResultInfo
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class TicketLoadDataCallback(private val viewModel: TicketViewModel) :
    ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        viewModel.listData.value =
            BaseListModel(
                code = code,
                msg = msg,
                isNetError = isNetError
            )
    }

    override suspend fun success(string: String) {
        string.fromJson<ModelTicketGroupResult>().run {
            if (code == 1000) {
                viewModel.lastTimestamp = timestamp
                // Keep the shared wallet's ticket fragment count in sync
                val walletResult =
                    AppContext.viewModelStore.globalViewModels<WalletViewModel>().walletResult
                val result = walletResult.value
                // An existing wallet keeps its other fields and only ticketFragmentCount changes.
                // A missing payload or missing result is created holding just the count.
                if (result != null) {
                    val wallet = result.payload
                    if (wallet != null) {
                        wallet.ticketFragmentCount = ticketChip
                    } else {
                        result.payload = ModelWallet(ticketFragmentCount = ticketChip)
                    }
                    // payload was edited in place, so the same result object is assigned back to
                    // walletResult.value.
                    walletResult.value = result
                } else {
                    walletResult.value =
                        ResultInfo(payload = ModelWallet(ticketFragmentCount = ticketChip))
                }
                // Only this initial load sets pageNumber from plateId. The load-more callback
                // parses ModelBaseList and leaves it as is.
                viewModel.pageNumber = plateId
                viewModel.listData.value =
                    BaseListModel(
                        status = if (nextPage) 1 else 0,
                        list = list
                    )
            } else {
                // Non-1000 codes leave the wallet untouched and report a non-network error with a
                // fallback message.
                failure(
                    code,
                    this.msg
                        ?: AppContext.getInstance()
                            .getString(StringResourceIds.error_load_data_network),
                    false
                )
            }
        }
    }
}
