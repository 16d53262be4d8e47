package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * 用户基本信息
 */
@JsonClass(generateAdapter = true)
data class ModelUserInfo(
    val nickName: String = "",
    val avatar: String = "",
    val sex: Int = 0,
    val birthday: Long = 0,
    var userEmail: String? = "",
    val acId: String? = "0"
) : BaseModel()
