/*
 * Holds one entry of an active gift list: nickname, cover, text and a gift count that defaults to
 * zero.
 */
package com.elnonix.manga.model.rewardgift

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelActiveRewardGift(
    val nickName: String?,
    val cover: String?,
    val content: String?,
    val giftNum: Int = 0,
    val giftCover: String?
) : BaseModel()
