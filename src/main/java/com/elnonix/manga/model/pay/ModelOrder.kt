package com.elnonix.manga.model.pay

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * 订单充值model
 * @param id 订单号
 * @param money 订单价格
 * @param price 时长价格（月卡价格）
 * @param goods 支付商品价格
 * @param timeGoods 增加时长
 * @param giftGoods 赠送价格
 * @param isExpire 是否过期
 * @param status 订单状态
 * @param notes 支付失败原因
 * @param info 商品信息
 * @param orderClass 订单类型
 * @param timestamp 时间戳
 */
@JsonClass(generateAdapter = true)
data class ModelOrder(
    val id: String?,
    @JvmField val money: Float = 0F,
    val price: Float = 0F,
    @JvmField val goods: Float = 0F,
    val timeGoods: Long = 0,
    val giftGoods: Float = 0F,
    @JvmField val isExpire: Boolean = false,
    val status: Int = 0,
    @JvmField val notes: String? = "",
    @JvmField val type: Int = 0,
    @JvmField val info: ModelOrderInfo?,
    @JvmField val orderClass: Int = 1,
    @JvmField val timestamp: Long = 0L
) : BaseModel() {
    /** Reading tickets of a ticket order (order type 8); read by Gson, which the ticket list parses with. */
    @JvmField var ticketGoods: Int = 0
}
