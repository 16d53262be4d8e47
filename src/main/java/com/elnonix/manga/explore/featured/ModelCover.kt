package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import unnamed.JsonGenerate

/**
 * cover is nullable but defaults to an empty string when not supplied.
 */
@JsonGenerate(generateAdapter = true)
data class ModelCover(
    val cover: String? = ""
) : BaseModel(0)
