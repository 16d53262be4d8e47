/*
 * Describes the init payload: server time, begin page, IP, image hosts, version, CPM list, invite
 * code, push switches, gift bag and area. Five of these properties have no default.
 */
package com.elnonix.manga.libbase.model.init

import com.elnonix.manga.libbase.payment.ModelPremiumGift

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelInit(
    val serverTime: Long = 0,
    val beginPage: ModelBeginPage?,
    val ip: String? = "",
    val imgHost: List<String>?,
    val version: Int = 0,
    val showCPMS: List<ModelShowCPM>?,
    val inviteCode: ModelInviteCode?,
    val pushSwitch: ModelFcmType?,
    val giftBag: List<ModelPremiumGift>? = null,
    val area: Int = 1
) : BaseModel(0)
