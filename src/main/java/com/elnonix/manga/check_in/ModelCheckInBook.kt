/*
 * Immutable JSON book model: three strings defaulting to empty and an optional category list.
 */
package com.elnonix.manga.check_in

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelCheckInBook(
    val name: String = "",
    val cover: String = "",
    val bookId: String = "",
    val category: List<String>? = null
) : BaseModel()
