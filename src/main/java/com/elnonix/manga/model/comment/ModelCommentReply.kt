/*
 * Holds three nullable strings, each defaulting to empty, for Moshi's generated adapter.
 */
package com.elnonix.manga.model.comment

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelCommentReply(

    var userNickName: String? = "",

    var content: String? = "",

    val toUserNickName: String? = ""

) : BaseModel(0)
