package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * One premium book the member claimed: it can be read until expireTime (ms); time is when it was
 * claimed.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumReceiveBook(
    val mangaId: String = "",
    val cover: String = "",
    val name: String = "",
    val expireTime: Long = 0,
    val time: Long = 0,
    val appType: Int = 0
) : BaseModel(0)
