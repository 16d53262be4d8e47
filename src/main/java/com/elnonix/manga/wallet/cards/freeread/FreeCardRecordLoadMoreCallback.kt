/*
 * Handles later-page responses of the free card record list, mirroring the record first-page
 * callback except that every posted model, success or error, carries firstPage = false. Decoding
 * runs on the IO dispatcher. Code 1000 saves the response timestamp on the view model and posts
 * the page with loadMoreStatus 1 when nextPage is true, otherwise 0.
 */
package com.elnonix.manga.wallet.cards.freeread

import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import unnamed.PremiumStringRes
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class FreeCardRecordLoadMoreCallback(
    private val viewModel: FreeCardRecordViewModel
) : ApiResultCode() {

    override suspend fun failure(
        code: Int,
        msg: String,
        shouldCheckNetWork: Boolean
    ) {
        viewModel.listData.postValue(
            BaseListModel<ModelFreeCard>(
                firstPage = false,
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = shouldCheckNetWork,
            )
        )
    }

    override suspend fun success(result: String) {
        val data = withContext(Dispatchers.IO) {
            result.fromJson<FreeCardViewModel.ModelFreeCardResult>()
        }

        if (data.code == 1000) {
            viewModel.lastTimestamp = data.timestamp
            viewModel.listData.postValue(
                BaseListModel(
                    firstPage = false,
                    loadMoreStatus = if (data.nextPage) 1 else 0,
                    list = data.list
                )
            )
        } else {
            // Any other code reuses failure, so the error model also gets firstPage = false; a
            // null msg is replaced by the localized load error text.
            failure(
                data.code,
                data.msg
                    ?: AppContext.get().getString(PremiumStringRes.error_load_data_network),
                false,
            )
        }
    }
}
