/*
 * Holds a book's id, cover, name, category string and trait string, each defaulting to empty.
 */
package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumFree(
    val bookId: String = "",
    val cover: String = "",
    val name: String = "",
    val categoryStr: String = "",
    val traitInfoStr: String = "",
) : BaseModel(0)
