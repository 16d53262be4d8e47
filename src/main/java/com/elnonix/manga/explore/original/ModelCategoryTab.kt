/*
 * JSON-mapped category tab: a name and an id, both defaulting to an empty string.
 */
package com.elnonix.manga.explore.original

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelCategoryTab(
    val tabName: String? = "",
    val tabId: String? = ""
) : BaseModel(0)
