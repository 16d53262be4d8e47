/*
 * Moshi-serialized record with a required id and cover, a nullable name and a mutable isReceive
 * flag that defaults to false.
 */
package com.elnonix.manga.payment.premium.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumFreeComics(
    val id: String,
    val cover: String,
    val name: String?,
    var isReceive: Boolean = false
): BaseModel(0)
