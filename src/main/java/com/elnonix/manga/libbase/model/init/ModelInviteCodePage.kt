/*
 * Holds one float read from the invite-code profile page, defaulting to 0 when absent.
 */
package com.elnonix.manga.libbase.model.init

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelInviteCodePage(
    val state2GiftGoods: Float = 0f,
): BaseModel()
