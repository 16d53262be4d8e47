/*
 * A category entry parsed by Moshi; a field missing from the JSON takes the default given here.
 */
package com.elnonix.manga.explore.original

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelCategoryInfo(
    val cover: String? = "",
    val name: String? = "",
    val likeCount: Long = 0,
    val isUp: Boolean = false,
    val mangaId: String? = "",
) : BaseModel(0)
