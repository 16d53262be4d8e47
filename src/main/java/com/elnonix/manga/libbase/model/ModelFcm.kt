/*
 * Nullable linkContent, defaulting to an empty string, and an Int type defaulting to zero.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ModelFcm (
    var linkContent: String? = "",
    var type: Int = 0
) : BaseModel(0)
