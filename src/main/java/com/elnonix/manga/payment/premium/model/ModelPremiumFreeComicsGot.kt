/*
 * Moshi-serialized record with a required id, a nullable cover and name, and an expireTime Long
 * that defaults to zero.
 */
package com.elnonix.manga.payment.premium.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumFreeComicsGot(
    val id: String,
    val cover: String?,
    val name: String?,
    val expireTime: Long = 0
): BaseModel(0)
