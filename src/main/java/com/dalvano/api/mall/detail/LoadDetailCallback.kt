package com.dalvano.api.mall.detail

import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.MallDetailData
import unnamed.ResultInfo
import com.dalvano.api.mall.R
import com.elnonix.manga.libbase.model.fromJson

class LoadDetailCallback(private val viewModel: MallDetailViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.loadDataResult.postValue(ResultInfo(message, retryable, code, null))
    }

    override suspend fun success(result: String) {
        val info: ModelMallDetail = fromJson<ModelMallDetail>(result)
        if (info.code == 1000) {
            val data = MallDetailData()
            data.detail = info
            // Prices start at 0, so a null or empty skuList leaves both prices at 0.
            data.originalPrice = 0f
            data.presentPrice = 0f
            info.skuList?.let { list ->
                if (list.size > 1) {
                    // keep the prices of the sku with the lowest present/original ratio
                    var min = Float.MAX_VALUE
                    // min starts above any finite ratio and the test is strict, so the sku with the
                    // lowest ratio is picked, and on ties the first one wins. For example, ratios
                    // 0.8 and 0.5 keep the second sku's prices, and ratios 1 and 1 keep the first
                    // sku's prices.
                    list.forEach { sku ->
                        (sku.presentPrice / sku.originalPrice).let {
                            if (it < min) {
                                min = it
                                data.originalPrice = sku.originalPrice
                                data.presentPrice = sku.presentPrice
                            }
                        }
                    }
                } else if (list.size == 1) {
                    data.originalPrice = list[0].originalPrice
                    data.presentPrice = list[0].presentPrice
                }
            }

            viewModel.loadDataResult.postValue(ResultInfo(1000, data, ""))
        } else {
            // Any code other than 1000 goes to failure with retryable false. A null msg is
            // replaced by the network error string.
            failure(info.code, info.msg ?: AppContext.getContext().getString(R.string.error_load_data_network), false)
        }
    }
}
