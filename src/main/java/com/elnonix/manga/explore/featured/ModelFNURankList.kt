/*
 * Page of ranks, with pageId defaulting to zero and a nullable list.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelFNURankList(
    var pageId: Long = 0,
    var list: List<ModelFNURank>?
) : BaseModel()
