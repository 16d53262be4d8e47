/*
 * Follower entry whose fields other than userId have defaults; follower is a var, so it can be
 * reassigned after parsing.
 */
package com.elnonix.manga.model.personal

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFollower(
    val userId: String?,
    val userType: Int = 1,
    val nickName: String? = "",
    val cover: String? = "",
    var follower: Boolean = false,
) : BaseModel()
