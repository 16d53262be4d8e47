package com.elnonix.manga.model.account

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Moshi model of message content: an integer type and a `val` string, both with defaults.
 */
@JsonClass(generateAdapter = true)
data class ModelMsgContent(
    val type: Int = 0,
    val `val`: String? = ""
) : BaseModel()
