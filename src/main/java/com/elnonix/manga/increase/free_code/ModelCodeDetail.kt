/*
 * Describes one item listed under a code, parsed by a Moshi-generated adapter; only isFavorite can
 * be changed after creation.
 */
package com.elnonix.manga.increase.free_code

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelCodeDetail(
    val name: String? = "",
    val type: Int = 0,
    val bookId: String = "",
    val cover: String? = "",
    val category: MutableList<String>? = null,
    var isFavorite: Boolean = false,
    val index: Int = 0
): BaseModel(0)
