package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import unnamed.JsonGenerate

/**
 * Each missing key falls back to an empty string.
 */
@JsonGenerate(generateAdapter = true)
data class ModelSimpleBookDetail(
    val bookId: String = "",
    val cover: String = "",
    val name: String = ""
) : BaseModel(0)
