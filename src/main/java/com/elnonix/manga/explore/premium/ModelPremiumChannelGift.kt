package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * A gift bag of the Premium channel page. kind above 1 is a premium gift (claimed by giftType and
 * type), otherwise a task reward (claimed by taskId); type 901 is the free-book bag.
 */
@JsonClass(generateAdapter = true)
class ModelPremiumChannelGift(
    @JvmField val id: String = "",
    @JvmField val type: Int = 0,
    @JvmField val giftType: Int = 0,
    @JvmField val kind: Int = 0,
    @JvmField val taskId: String? = null,
    @JvmField val num: Int = 0,
    @JvmField val count: Float = 0f,
    @JvmField var isReceived: Boolean = false,
    @JvmField var state: Boolean = false,
    @JvmField val expireTime: Long = 0,
    @JvmField val days: Int = 0
) : BaseModel()
