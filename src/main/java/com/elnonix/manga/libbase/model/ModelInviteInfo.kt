package com.elnonix.manga.libbase.model

import unnamed.JsonGenerate
import unnamed.BaseModel

/**
 * Only inviteCode is non-null; each sharing entry may be absent or an explicit null.
 */
@JsonGenerate(generateAdapter = true)
data class ModelInviteInfo (
    val inviteCode: String = "",
    val mangaSharing: ModelInviteUrlInfo? = null,
    val chapterSharing: ModelInviteUrlInfo? = null,
    val postSharing: ModelInviteUrlInfo? = null,
    val subjectSharing: ModelInviteUrlInfo? = null
) : BaseModel(0)
