/*
 * Holds one gift-bag entry that ModelPremiumPageGiftBagJsonAdapter reads from and writes to JSON;
 * every property has a default, so absent keys still build an object.
 */
package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Only subType can change after construction.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumPageGiftBag(
    @JvmField val giftType: Int = 0,
    @JvmField val type: Int = 0,
    @JvmField val goods: Float = 0f,
    @JvmField val received: Boolean = false,
    @JvmField val state: Boolean = false,
    @JvmField val nextTime: Long = 0,
    @JvmField val id: String = "",
    @JvmField val notes: String = "",
    @JvmField var subType: Int = 0,
    @JvmField val limitNum: Int = 0,
    @JvmField val accountGoods: Int = 0,
    @JvmField val days: Int = 0
) : BaseModel()
