/*
 * Manga summary with required id, cover and name, plus a defaulted score and category list.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelMangaBase(
    val mangaId: String,
    val cover: String,
    val score: Float = 0f,
    val name: String,
    val category: MutableList<String>? = mutableListOf()
) : BaseModel()
