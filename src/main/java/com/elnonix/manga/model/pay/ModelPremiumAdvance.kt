/*
 * Holds one manga entry parsed by Moshi; only mangaId must appear in the JSON, while name, cover,
 * updateDetail and both counts fall back to empty or zero.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel
import com.elnonix.manga.model.featured.ModelSpecialTag

@JsonClass(generateAdapter = true)
data class ModelPremiumAdvance(
    // 漫画dbId
    val mangaId: String,
    // 漫画名
    val name: String? = "",
    // 封面
    val cover: String? = "",
    // 观看量
    val hotCount: Long = 0,
    // 所有章节评论数量
    val allCommentCount: Long = 0,
    // 类型标签列表
    val category: List<String>?,
    // 更新状态
    val updateDetail: String? = "",
    // 角标标签列表
    val specialTag: List<ModelSpecialTag>?
) : BaseModel()
