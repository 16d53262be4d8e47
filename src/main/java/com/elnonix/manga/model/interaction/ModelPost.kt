/*
 * Moshi-serialized mutable post record extending BaseModel.
 */
package com.elnonix.manga.model.interaction

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * Only id may be absent from JSON, where it defaults to zero; the four Strings are required.
 */
@JsonClass(generateAdapter = true)
data class ModelPost(
    var id: Long = 0L,
    var nickName: String,
    var cover: String,
    var content: String,
    var coverType: String
) : BaseModel()
