package com.elnonix.manga.community.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Both lists are nullable with no default, so callers must handle null.
 */
@JsonClass(generateAdapter = true)
data class ModelTopic(
    val mySubs: List<ModelSub>?,
    val reSubs: List<ModelSub>?
) : BaseModel()
