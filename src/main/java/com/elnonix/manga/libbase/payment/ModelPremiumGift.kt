/*
 * Describes one premium gift package whose parameters all have defaults. nextTime defaults to the
 * clock at construction, and received, notes, marker and receivedTime stay mutable after creation.
 */
package com.elnonix.manga.libbase.payment

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumGift(
    val giftType: Int = 1,          //礼包类型
    val id: String? = null,         //礼包id
    val type: Int = 3,
    val goods: Float = 0f,
    var received: Boolean = false,
    val state: Boolean = false,
    var notes: String? = null,
    var marker: String? = null,
    val nextTime: Long = System.currentTimeMillis(),
    val days: Int = 7,
    var receivedTime: Long = 0L,    // 领取时间
    val firstGiftRatio: Float = 0f, // 首充礼包 赠币比例
): BaseModel()
