package com.elnonix.manga.increase.invite

import com.elnonix.manga.libbase.model.APIModel
import unnamed.ExcludeField
import unnamed.JsonGenerate

/**
 * inviteContent is excluded from JSON, so a parsed object keeps its "" default.
 */
@JsonGenerate(generateAdapter = true)
data class ModelInvite(
    val inviteCode: String? = "",
    @ExcludeField(ignore = true)
    var inviteContent: String? = "",
    val inviteUrl: String? = "",
    val bookList: List<ModelInviteBook>? = null,
) : APIModel()
