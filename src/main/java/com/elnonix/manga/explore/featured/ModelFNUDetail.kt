/*
 * Describes one detail entry: id, cover, name, like flag and an optional tag list, read by Moshi.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelFNUDetail(
    val bookId: String = "",
    val cover: String = "",
    val name: String = "",
    val isLike: Boolean = false,
    val tags: List<String>?
) : BaseModel()
