/*
 * A single element of ModelFans.list; every property has a default used when its JSON key is
 * missing.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelFansInfo(
    val userId: String? = "",
    val cover: String? = "",
    val nickName: String = "",
    val score: Long = 0,
    val updateTime: Long = 0
) : BaseModel()
