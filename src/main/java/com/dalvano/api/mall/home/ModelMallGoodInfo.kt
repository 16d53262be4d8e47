package com.dalvano.api.mall.home

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * spuId has no default, so every caller must pass it; when the key is absent the adapter passes
 * null.
 */
@JsonClass(generateAdapter = true)
data class ModelMallGoodInfo(
    val goodsId: String = "",
    val cover: String = "",
    val goodsTitle: String = "",
    val recommendation: String? = "",
    val paymentMethod: Int = 0,
    val originalPrice: Float? = 0f,
    val presentPrice: Float = 0f,
    val spuId: String?,
) : BaseModel(0) {
    /** The day's free gift: a tap on it logs 2.31.1 (read by the adapter after the constructor). */
    var dailyGift: Boolean = false

    /** The good's item id in the server's list, sent with its tap's event. */
    var localItemId: Long = 0
}
