/*
 * Holds a comic's id, nullable cover and name, and an expireTime that defaults to 0.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPremiumFreeComicsGot(
    val id: String,
    val cover: String?,
    val name: String?,
    val expireTime: Long = 0 // 漫画过期时间
) : BaseModel()
