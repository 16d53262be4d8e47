/*
 * Holds a nullable field plus two ints that default to 0 when JSON omits them.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDisplayElements(
    val field: String?,
    val number: Int = 0,
    val dataType: Int = 0
) : BaseModel(0)
