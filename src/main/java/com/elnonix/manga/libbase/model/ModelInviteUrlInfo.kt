/*
 * Invite link payload with nullable content text and a non-null url, both defaulting.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelInviteUrlInfo(
    val content: String? = "",
    val url: String = ""
) : BaseModel()
