package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * The free-book config of the Premium channel page: num books left to claim (its bag is of
 * giftType, lasting days until expireTime), freeCount, remainCount and activityCount.
 */
@JsonClass(generateAdapter = true)
class ModelPremiumChannelCfg(
    @JvmField var num: Int = 0,
    @JvmField val expireTime: Long = 0,
    @JvmField val days: Int = 0,
    @JvmField val giftType: Int = 0,
    @JvmField val freeCount: Int = 0,
    @JvmField val remainCount: Int = 0,
    @JvmField val activityCount: Int = 0
) : BaseModel()
