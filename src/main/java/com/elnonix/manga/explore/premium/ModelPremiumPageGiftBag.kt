package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any key missing from the JSON gets 0, false or an empty string.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumPageGiftBag(
    val giftType: Int = 0,
    val type: Int = 0,
    val goods: Float = 0f,
    val received: Boolean = false,
    val state: Boolean = false,
    val nextTime: Long = 0,
    val id: String = "",
    val notes: String = "",
    var subType: Int = 0,
    val limitNum: Int = 0,
    val accountGoods: Int = 0,
    val days: Int = 0
) : BaseModel()
