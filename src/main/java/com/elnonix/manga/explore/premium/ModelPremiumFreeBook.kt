package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * isReceive is mutable, so it can change after parsing.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumFreeBook(
    val mangaId: String = "",
    val cover: String = "",
    val name: String = "",
    var isReceive: Boolean = false,
) : BaseModel(0)
