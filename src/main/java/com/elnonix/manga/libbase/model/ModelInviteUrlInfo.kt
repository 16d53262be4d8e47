package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import unnamed.JsonGenerate

/**
 * Both fields have defaults, so an empty JSON object still deserializes.
 */
@JsonGenerate
data class ModelInviteUrlInfo(
    val content: String? = "",
    val url: String = ""
) : BaseModel()
