/*
 * A tab entry that pairs a page id with an optional tab name.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPageTab(
    val pageId: Long = 0,
    val tabName: String? = ""
) : BaseModel(0)
