/*
 * Moshi model of a book's id, cover and name, each defaulting to empty.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSimpleBookDetail(
    val bookId: String = "",
    val cover: String = "",
    val name: String = ""
) : BaseModel(0)
