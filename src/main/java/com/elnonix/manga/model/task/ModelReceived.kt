/*
 * Holds the result of a reward claim: id, state, amounts, interval, notes, multiplier, tomorrow's
 * amount, reward type and effective time. Every property has a default, so missing JSON keys fall
 * back to it.
 */
package com.elnonix.manga.model.task

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelReceived(
    val id: String? = "",
    val state: Boolean = false,
    val giftGoods: Float = 0f,
    val interval: Long = 0L,
    val content: String? = null,
    val notes: String? = "",
    val doubleNum: Double = 0.0,
    val tomorrowGiftGoods: Float = 0f, //明天能领取的商品数量
    val rewardType: Int = 0,
    val effectiveTime: Long = 0, //生效时间
) : APIModel()
