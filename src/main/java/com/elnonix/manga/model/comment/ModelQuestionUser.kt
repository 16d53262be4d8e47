/*
 * Holds one nullable nickname, defaulting to empty, for Moshi's generated adapter.
 */
package com.elnonix.manga.model.comment

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelQuestionUser(

    val userNickName: String? = ""

) : BaseModel(0)
