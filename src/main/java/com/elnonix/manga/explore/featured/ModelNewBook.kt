/*
 * Holds a single page id, defaulting to 0, and is read and written as JSON through Moshi.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelNewBook constructor(
    var pageId: Int = 0
) : BaseModel()
