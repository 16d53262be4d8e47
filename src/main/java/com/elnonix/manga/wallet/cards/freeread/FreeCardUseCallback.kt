package com.elnonix.manga.wallet.cards.freeread

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.wallet.WalletViewModel
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class FreeCardUseCallback(val card: ModelFreeCard, val viewModel: FreeCardViewModel) : unnamed.ApiResultCode() {

    suspend override fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.cards.value = unnamed.ResultInfo(code = code, message = message, retryable = retryable)
    }

    suspend override fun success(data: kotlin.String?) {
        // Parsing runs on the background dispatcher; the rest continues in the caller's context.
        val jsonObject = withContext(unnamed.AppDispatchers.background) { data.fromJson<FreeCardViewModel.ModelFreeCardUseResult>() }
        val code = jsonObject!!.code
        // Only 1000 counts as success; other codes go to failure as not retryable, with a generic
        // network message when msg is null.
        if (code == 1000) {
            val card = jsonObject.limitedCard!!
            // The returned card carries the card that was used.
            card.item = this.card
            viewModel.cards.value = unnamed.ResultInfo(payload = card)
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getApplication())
            // The shared store yields the same WalletViewModel instance to every caller using it.
            val walletViewModel = ViewModelProvider(unnamed.AppContext.store, factory).get(WalletViewModel::class.java)
            WalletViewModel.consumeCoupon(walletViewModel)
        } else {
            failure(jsonObject.code, jsonObject.msg ?: unnamed.AppContext.getContext().getString(unnamed.StringResourceIds.error_load_data_network), false)
        }
    }
}
