/*
 * Picture dimensions as length and width, each defaulting to zero.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPictureSize(
    val length: Int = 0,
    val width: Int = 0
) : BaseModel(0)
