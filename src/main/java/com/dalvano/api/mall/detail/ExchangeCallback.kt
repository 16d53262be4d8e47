/*
 * Turns the server reply to an exchange of one sku into a ResultInfo posted on detailLiveData,
 * wrapping the sku in ExchangeData on both failure and success. Success can also change user
 * balances and the sku's local stock.
 */
package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.payment.ModelSku
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ExchangeData
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson

class ExchangeCallback(private val mSku: ModelSku, private val viewModel: MallDetailViewModel) :
    ApiResultCode() {
    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.detailLiveData.postValue(ResultInfo(message, retryable, code, ExchangeData(mSku, null)))
    }

    override suspend fun success(result: String) {
        val info: ModelExchangeResult = fromJson<ModelExchangeResult>(result)
        // Codes 1000 and 1201 both send the returned goods and giftGoods to the shared
        // UserViewModel, with a missing value sent as 0f.
        if (info.code == 1000 || info.code == 1201) {
            AppContext.viewModel(UserViewModel::class.java)
                .setOffset(
                    info.goods ?: 0f,
                    info.giftGoods ?: 0f)
        }
        // Only 1000 lowers the cached stock, so 1201 changes balances but not surplusStock.
        if (info.code == 1000) {
            mSku.surplusStock -= 1
        }
        viewModel.detailLiveData.postValue(
            ResultInfo(
                info.msg ?: "",
                false,
                info.code,
                ExchangeData(mSku, info)
            )
        )
    }
}
