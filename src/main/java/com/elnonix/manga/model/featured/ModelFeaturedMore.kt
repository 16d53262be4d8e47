/*
 * Holds one featured manga entry for display. Every field except mangaId has a default, and isLike
 * is the only var, so it can be toggled after parsing.
 */
package com.elnonix.manga.model.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * The annotation asks Moshi to generate the JSON adapter for this class.
 */
@JsonClass(generateAdapter = true)
data class ModelFeaturedMore(
    val mangaId: String?,
    val name: String? = "",
    val title: String? = "",
    val subTitle: String? = "", // 副标题
    val cover: String? = "",
    val hotCount: Long = 0, // 热度值
    val allCommentCount: Long = 0,
    val lastChapterCount: Int = 0,
    val description: String? = "", // 简介
    val lastCpNameInfo: String? = "", // 更新章节副标题
    val category: MutableList<String>? = null,
    val type: Int = 0,
    val linkContent: String? = "",
    var isLike: Boolean = false, // 点赞

    val updateDetail: String? = "",
    val label: String? = "",
    val specialTag: MutableList<ModelSpecialTag>? = null
) : BaseModel()
