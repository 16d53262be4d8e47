/*
 * Response model for the invitation screen, holding the code, share URL and book list, with
 * inviteContent kept out of JSON reading and writing.
 */
package com.elnonix.manga.increase.invite

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelInvite(
    val inviteCode: String? = "",
    @Json(ignore = true)
    var inviteContent: String? = "",
    val inviteUrl: String? = "",
    val bookList: List<ModelInviteBook>? = null,
) : APIModel()
