/*
 * Immutable data class in which every property has a default, so a JSON object may supply any
 * subset of them; it extends BaseModel with argument 0.
 */
package com.elnonix.manga.model.account

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelMsgComment(
    val mangaId: String? = "",

    val chapterId: String? = "",

    val commentId: String? = "",

    val mangaCover: String? = "",

    val mangaName: String? = "",

    val mangaPic: String? = "",

    val mangaChapterName: String? = "",

    val mangaChapterIndex: Int = 0,

    val author: String? = "",
) : BaseModel(0)
