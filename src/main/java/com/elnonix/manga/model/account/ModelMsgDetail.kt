package com.elnonix.manga.model.account

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Message detail for Moshi: nullable title, content and action parts, a timestamp, and two Boolean
 * flags defaulting to false.
 */
@JsonClass(generateAdapter = true)
data class ModelMsgDetail(
    val title: ModelMsgTitle?,
    val content: ModelMsgContent?,
    val action: ModelMsgAction?,
    val timestamp: Long = 0L,
    val isFeedBack: Boolean = false,
    val isShowTime: Boolean = false
) : BaseModel()
