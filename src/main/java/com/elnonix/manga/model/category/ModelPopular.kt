/*
 * A popular-list entry with manga id, image, name and recommendation strings. Each property has a
 * default, so any key may be absent.
 */
package com.elnonix.manga.model.category

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPopular(
    val mangaId: String? = "",
    val img: String? = "",
    val name: String? = "",
    val recommendation: List<String>? = null,
) : BaseModel(0)
