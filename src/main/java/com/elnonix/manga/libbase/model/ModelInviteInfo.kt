/*
 * An inviteCode defaulting to empty, plus four nullable ModelInviteUrlInfo values defaulting to
 * null, as a data class with value equality.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelInviteInfo (
    val inviteCode: String = "",
    val mangaSharing: ModelInviteUrlInfo? = null,
    val chapterSharing: ModelInviteUrlInfo? = null,
    val postSharing: ModelInviteUrlInfo? = null,
    val subjectSharing: ModelInviteUrlInfo? = null
) : BaseModel(0)
