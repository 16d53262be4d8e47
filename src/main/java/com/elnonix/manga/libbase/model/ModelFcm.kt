package com.elnonix.manga.libbase.model

import unnamed.JsonGenerate
import unnamed.BaseModel

/**
 * linkContent defaults to "" only when the key is absent; an explicit null is kept.
 */
@JsonGenerate(generateAdapter = true)
open class ModelFcm (
    var linkContent: String? = "",
    var type: Int = 0
) : BaseModel(0)
