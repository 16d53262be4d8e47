/*
 * Handles the server reply to using one free card. The JSON is parsed off the main thread, and
 * either outcome ends up as a ResultInfo posted to the view model's cards. A code 1000 reply is
 * then followed by a call to the shared WalletViewModel's reduceLimitedCard on the main thread.
 */
package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.wallet.WalletViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.ResultInfo

class FreeCardUseCallback(val card: ModelFreeCard, val viewModel: FreeCardViewModel) : unnamed.ApiResultCode() {

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.cards.postValue(ResultInfo(message, retryable, code, null))
    }

    override suspend fun success(data: String) {
        val jsonObject = withContext(Dispatchers.Default) { data.fromJson<FreeCardViewModel.ModelFreeCardUseResult>() }
        if (jsonObject.code == 1000) {
            // This local card shadows the property, so this.card is the card the callback was
            // built for, attached to the reply as its item.
            val card = jsonObject.limitedCard
            card.item = this.card
            viewModel.cards.postValue(ResultInfo("", false, 1000, card))
            withContext(Dispatchers.Main) {
                AppContext.viewModel(WalletViewModel::class.java).reduceLimitedCard()
            }
        } else {
            // Any code other than 1000 is routed through failure as not retryable, with a
            // localized network error text when msg is null.
            failure(jsonObject.code, jsonObject.msg ?: AppContext.get().getString(unnamed.StringResourceIds.error_load_data_network), false)
        }
    }
}
