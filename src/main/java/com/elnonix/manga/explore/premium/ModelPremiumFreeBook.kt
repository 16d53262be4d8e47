/*
 * Holds one free book's id, cover and name, all defaulting to empty. isReceive is the only mutable
 * field.
 */
package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumFreeBook(
    @JvmField val mangaId: String = "",
    @JvmField val cover: String = "",
    @JvmField val name: String = "",
    @JvmField var isReceive: Boolean = false,
) : BaseModel(0)
