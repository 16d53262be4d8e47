/*
 * Holds a user's identity and display data, parsed by ModelUserJsonAdapter; only userId lacks a
 * default, and isLike can change after parsing.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelUser(
    val userId: String,
    val nickName: String? = "",
    val cover: String? = "",
    val coverType: String? = "",
    val type: Int = 0,
    val isVip: Boolean = false,
    val plusIdentity: Int = 0,
    var isLike: Boolean = false
) : BaseModel()
