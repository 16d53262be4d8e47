package com.elnonix.manga.model.pay

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * 订单商品信息
 * @param mangaId 订单所属作品的id
 * @param chapterName 购买的章节名
 * @param isAutoPay 是否自动购买了当前章节
 * @param mangaCover mangaId对应的封面图片url
 * @param expireTime 过期时间
 */
@JsonClass(generateAdapter = true)
data class ModelOrderInfo(
    val mangaId: String?,
    @JvmField val mangaName: String? = "",
    @JvmField val novelName: String? = "",
    @JvmField val chapterName: String? = "",
    val cpNameInfo: String? = "",
    val isAutoPay: Boolean = false,
    val mangaCover: String? = "",
    @JvmField val expireTime: Long = 0L
) : BaseModel() {
    /** 1: a general ticket (any chapter of a series), else a ticket for one comic; read by Gson. */
    @JvmField var ticketType: Int = 0
}
