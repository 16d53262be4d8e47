package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * The user block of the Premium channel page: premiumType 0 is no membership, 2 Plus, 3 a member
 * who claims free premium books; expireTime is when the membership ends.
 */
@JsonClass(generateAdapter = true)
class ModelPremiumChannelUser(
    @JvmField var nickName: String? = null,
    @JvmField var avatar: String? = null,
    @JvmField var premiumType: Int = 0,
    @JvmField var expireTime: Long = 0
) : BaseModel()
