/*
 * Holds one mall order as decoded from JSON, with defaults for every field except goodsId, which
 * must be supplied.
 */
package com.dalvano.api.mall.order

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelOrder(
    val goodsId: String,
    val outMoney: Float? = 0F,
    val currency: Float? = 0F,
    val orderStatus: Int = 0,
    val notes: String? = "",
    val statusNotes: String? = "",
    val createTime: Long = 0,
    val spuId: String? = ""
) : BaseModel(0)
