/*
 * Moshi-mapped response holding an integer type that defaults to 0 and a nullable list of
 * recommendation items, built on APIModel.
 */
package com.elnonix.manga.comics_reader

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelReaderExitRecommend(
    @Json(name = "type")
    val type: Int = 0,
    @Json(name = "list")
    val list: List<ModelReaderExitRecommendItem>? = null
) : APIModel()
