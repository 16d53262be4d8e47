/*
 * A post content block kept on the device: a type, text defaulting to an empty string, and an
 * optional localUri.
 */
package com.elnonix.manga.community.model.post

import unnamed.BaseModel as ComicBaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPostContentLocal(
    val type: Int,
    var content: String? = "",
    var localUri: String? = null,
) : ComicBaseModel()
