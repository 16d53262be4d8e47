/*
 * Page data with a title and guide fields, where guideType defaults to 1, ids to zero and text to
 * empty.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPage(
    val pageId: Long = 0L,
    val pageTitle: String? = "",
    val guideId: Long = 0L,
    val guideType: Int = 1,
    val guideContent: String? = ""
) : BaseModel(0)
