package com.elnonix.manga.model.comment

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * id and userId have no defaults, so a missing key leaves them null. Parameter order fixes the
 * adapter's mask bits.
 */
@JsonClass(generateAdapter = true)
data class ModelCommentReplyDetail(

    val id: String?,

    val userNickName: String? = "",

    val userCover: String? = "",

    val userId: String?,

    val userType: Int = 0,

    val toUserNickName: String? = "",

    val content: String? = "",

    var isLike: Boolean = false,

    var hotCount: Long = 0,

    val timestamp: Long = 0,

    val plusIdentity: Int = 0,

    val isVip: Boolean = false

) : BaseModel(0) {
    /** The author's VIP level: its avatar frame (read by the adapter after the constructor). */
    var vipLevel: Int = 0
}
