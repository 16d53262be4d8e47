/*
 * Moshi-mapped entry with a mangaId defaulting to empty, nullable cover, name and recommendTxt
 * strings defaulting to empty, and nullable category and tags lists defaulting to null.
 */
package com.elnonix.manga.comics_reader

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BaseItemModel

@JsonClass(generateAdapter = true)
data class ModelReaderExitRecommendItem(
    @Json(name = "mangaId")
    val mangaId: String = "",
    @Json(name = "cover")
    val cover: String? = "",
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "category")
    val category: List<String>? = null,
    @Json(name = "tags")
    val tags: List<String>? = null,
    @Json(name = "recommendTxt")
    val recommendTxt: String? = ""
) : BaseItemModel(0)
