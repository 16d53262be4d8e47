/*
 * Order sync reply read and written by ModelOrderSyncJsonAdapter. msg and code are not constructor
 * parameters; they are members not declared here and are set after construction.
 */
package com.dalvano.api.mall.detail

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelOrderInfoForPurchase

@JsonClass(generateAdapter = true)
data class ModelOrderSync(
    val transactionId: String?,
    val orderId: String?,
    val goods: Float? = 0f,
    val giftGoods: Float? = 0f,
    val newGoods: Float = 0f,
    val orderType: Int? = 1,
    val name: String? = "",
    val cardBagId: String?,
    val goodsNum: Int? = 1,
    val effectiveTime: Long? = 0L,
    val cover: String? = "",
    val info: ModelExchangeResultInfo?,
    val userOrderInfo: ModelOrderInfoForPurchase?,
) : APIModel()
