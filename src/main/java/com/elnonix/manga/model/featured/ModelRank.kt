/*
 * Holds one ranking entry. mangaId is non-null with no default, category, bookTags and specialTag
 * must be passed even though they are nullable, and the rest default to empty text or zero.
 */
package com.elnonix.manga.model.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelRank(
    val mangaId: String,
    val cover: String? = "",
    val name: String? = "",
    val lastChapterName: String? = "",
    val category: MutableList<String>?,
    val bookTags: MutableList<String>?,
    val hotCount: Long = 0L,
    val allCommentCount: Long = 0L,
    val likeCount: Long = 0,
    val updateDetail: String? = "",
    val specialTag: MutableList<ModelSpecialTag>?,
    val score: Long = 0,
) : BaseModel()
