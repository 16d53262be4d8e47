/*
 * Immutable invite-code settings parsed from JSON by ModelInviteCodeJsonAdapter; only `code` must
 * be passed explicitly to the constructor.
 */
package com.elnonix.manga.libbase.model.init

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelInviteCode(
    val profilePage: ModelInviteCodePage? = null,
    val inviteReceive: Boolean = true,
    val inviteUserCode: String? = "",
    val code: String?,
): BaseModel()
