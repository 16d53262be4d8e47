/*
 * Holds a comic's id, cover and optional name, plus a mutable isReceive flag that defaults to
 * false.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPremiumFreeComics(
    val id: String,
    val cover: String,
    val name: String?,
    var isReceive: Boolean = false
) : BaseModel()
