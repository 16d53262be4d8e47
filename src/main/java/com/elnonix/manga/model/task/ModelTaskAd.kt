package com.elnonix.manga.model.task

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 *
 * @param title 标题
 * @param cover 封面
 * @param linkContent 链接信息
 * @param type 广告类型
 */
@JsonClass(generateAdapter = true)
data class ModelTaskAd(
    val title: String?,
    val cover: String?,
    val linkContent: String?,
    val type: Int
) : BaseModel()
