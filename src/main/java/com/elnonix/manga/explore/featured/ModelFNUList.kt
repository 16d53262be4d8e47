/*
 * Holds one page of detail entries with its page id, which defaults to 0.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelFNUList(
    val pageId: Long = 0,
    val list: List<ModelFNUDetail>?
) : BaseModel()
