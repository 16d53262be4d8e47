/*
 * Holds two optional lists, reSubs and banner, read from JSON by a Moshi adapter.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelHomePart1 (
    val reSubs: MutableList<ModelSub>?,
    val banner: MutableList<ModelBanner>?
) : BaseModel()
