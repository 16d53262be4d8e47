package com.elnonix.manga.model.comment

import com.elnonix.manga.libbase.view.MuteDialog.ModelMute
import com.squareup.moshi.JsonClass

/**
 * String fields default to "" only when the key is absent; an explicit JSON null still gives null.
 * The adapter sets expireTime, msg and code after construction.
 */
@JsonClass(generateAdapter = true)
data class ModelComment(
    val id: String?, // 	String 	评论Id
    val mangaId: String?,
    val mangaName: String? = "",
    val mangaCover: String? = "",
    val mangaPic: String? = "",
    val chapterId: String? = "",
    val mangaChapterName: String? = "",
    val userId: String? = "",
    val userNickName: String? = "",  // 	String 	作者昵称
    val userCover: String? = "",  // 	String 	作者头像路径
    val userType: Int = 0,   //作者身份
    val isVip: Boolean = false,
    val plusIdentity: Int = 0,
    val type: Int = 0,  //评论类型
    val content: String? = "",  // 	String 	评论详细内容
    var isLike: Boolean = false, // 	boolean 	是否已赞
    var hotCount: Long = 0,  // 	long 	热度
    val timestamp: Long = 0,  // 创建时间戳
    val replyList: List<ModelCommentReply>? = arrayListOf(),
    val replyCount: Long = 0, //回复数
    val isGood: Boolean = false,    //评论是否被加精
    val isRecommend: Boolean = false,   //评论是否被推荐
    val recommendType: Int = 0
) : ModelMute() {
    /** The author's VIP level: its avatar frame (read by the adapter after the constructor). */
    var vipLevel: Int = 0
}
