/*
 * Data carried by an exchange reply and read by Moshi through a generated adapter. Every field
 * except info has a default, so info is the only argument a caller must pass.
 */
package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelExchangeResult(
    val goods: Float? = 0.0f,

    val giftGoods: Float? = 0.0f,

    val goodsCategory: Int? = 1,

    val name: String? = "",

    val cardBagId: String? = "", // 卡包ID

    val goodsNum: Int? = 1,

    val effectiveTime: Long? = 0,

    val info: ModelExchangeResultInfo?,

    val cover: String? = "",

    val goodsId: String? = "",

    val nextStatus: Int? = 1,

    val remainCount: Int? = 0
) : APIModel()
