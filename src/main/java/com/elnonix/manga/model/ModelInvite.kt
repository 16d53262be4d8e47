/*
 * Moshi model for invite data, with defaults for every property: empty strings, a gift amount of
 * 10, and no completed list.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelInvite(
    var inviteCode: String? = "",
    var giftGoods: Float = 10f,
    var titleContent: String? = "",
    var inviteContent: String? = "",
    var inviteUrl: String? = "",
    var completed: MutableList<ModelInviteCompleted>? = null
): BaseModel()
