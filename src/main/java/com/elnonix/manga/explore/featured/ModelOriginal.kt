/*
 * Holds an optional original page id, defaulting to zero when omitted.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelOriginal(
    val originalPageId: Long? = 0L
) : BaseModel(0)
