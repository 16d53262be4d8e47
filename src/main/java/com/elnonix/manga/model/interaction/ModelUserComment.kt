/*
 * Holds one user comment record with its author, the manga and chapter it refers to, its text and
 * counts; every property except id, userId, mangaId and questionUsers has a default.
 */
package com.elnonix.manga.model.interaction

import com.elnonix.manga.model.comment.ModelQuestionUser
import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Parameter order sets the default-mask bit positions and the reflective constructor signature
 * used by ModelUserCommentJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class ModelUserComment (
    val id: String?,
    val mangaPic: String? = "",
    val userNickName: String? = "",
    val userCover: String? = "",
    val userId: String?,
    val userType: Int = 0,
    val plusIdentity: Int = 0,
    val isVip: Boolean = false,
    val mangaId: String?,
    val mangaName: String? = "",
    val mangaCover: String? = "",
    val mangaChapterIndex: String? = "",
    val mangaChapterName: String? = "",
    val chapterId: String? = "",
    val mangaChapterCover: String? = "",
    val type: Int = 0,
    val author: String? = "",
    val hotCount: Long = 0,
    val content: String? = "",
    val replyType: Int = 0,
    val questionUsers: List<ModelQuestionUser>?,
    val sourceCommentId: String? = "",
    val questionContent: String? = "",
    val timestamp: Long = 0
): BaseModel(0)
