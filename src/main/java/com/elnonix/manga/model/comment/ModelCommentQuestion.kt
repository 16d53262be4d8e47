/*
 * Holds one comment as the question, its reply details, and paging data: a timestamp and whether a
 * next page follows.
 */
package com.elnonix.manga.model.comment

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelCommentQuestion(
    val question: ModelComment? = null,
    var list: List<ModelCommentReplyDetail>? = null,
    val timestamp: Long = 0,
    val nextPage: Boolean = false
) : BaseModel(0)
