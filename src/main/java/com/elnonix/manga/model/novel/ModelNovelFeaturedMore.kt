/*
 * Holds one featured-novel entry; every field has a default, so any key missing from the JSON can
 * still be filled.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelNovelFeaturedMore(
    val novelId: Long = 0,
    val name: String? = "",
    val cover: String? = "",
    var isFavorited: Boolean = false,
    val authorName: String? = "",
    val description: String? = "",
) : BaseModel()
