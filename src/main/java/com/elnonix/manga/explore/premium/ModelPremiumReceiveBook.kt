package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * One premium book the member claimed: it can be read until expireTime (ms); time is when it was
 * claimed.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumReceiveBook(
    @JvmField val mangaId: String = "",
    @JvmField val cover: String = "",
    @JvmField val name: String = "",
    @JvmField val expireTime: Long = 0,
    @JvmField val time: Long = 0,
    @JvmField val appType: Int = 0
) : BaseModel(0)
