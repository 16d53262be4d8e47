/*
 * Record of a type code, a ModelUser list, a replaceable ModelFollowingDetail list, a timestamp
 * string and a next-page flag that defaults to false.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.ModelUser
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelFollowing(
    val type: Int = 0,
    val reFollowerUsers: List<ModelUser>?,
    var list: List<ModelFollowingDetail>?,
    val timestamp: String? = "",
    val nextPage: Boolean = false
): BaseModel()
