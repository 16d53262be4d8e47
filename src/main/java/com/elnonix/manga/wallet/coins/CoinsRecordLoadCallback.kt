/*
 * Handles the reply to the first coin record request. It decodes the order list JSON on
 * Dispatchers.Default, saves its timestamp on the view model, and passes goods and gift goods to
 * the shared UserViewModel's setOffset. It then posts a list model whose first argument is true.
 * Failures post an error model instead, and an invalid login posts true to items after the base
 * handling.
 */
package com.elnonix.manga.wallet.coins

import androidx.lifecycle.ViewModelProvider

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrder
import com.elnonix.manga.model.pay.ModelOrderList

import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.withContext

class CoinsRecordLoadCallback(val viewModel: CoinsRecordViewModel) : ApiResultCode() {

    override suspend fun success(json: String) {
        // The request layer calls back off the main thread, so the results are posted.
        val model = withContext(Dispatchers.Default) {
            // The suspend call returns to the caller's context once decoding on
            // Dispatchers.Default finishes.
            json.fromJson<ModelOrderList>()
        }
        // Each success overwrites lastTimestamp, so only the latest reply's value is kept.
        viewModel.lastTimestamp = model.timestamp
        AppContext.viewModel(UserViewModel::class.java).setOffset(
            model.goods,
            model.giftGoods
        )
        // A null list becomes an empty mutable list, and loadMoreStatus is 1 when nextPage is
        // true, else 0.
        viewModel.listData.postValue(BaseListModel(
            true,
            loadMoreStatus = if (model.nextPage) 1 else 0,
            list = model.list ?: mutableListOf()
        ))
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.postValue(BaseListModel<ModelOrder>(
            true,
            code = code,
            errorMsg = msg,
            shouldCheckNetWork = shouldCheckNetWork
        ))
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        viewModel.items.postValue(true)
    }
}
