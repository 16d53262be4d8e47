/*
 * Data class read by ModelWaitFreeJsonAdapter; every property except cpInfos has a default, so
 * cpInfos must always be passed.
 */
package com.elnonix.manga.model.detail

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelWaitFree(
    val state: Boolean = false,
    val time: Long = 0L,
    var diffTime: Long = 0L,
    val cpInfo: String? = "",
    val title: String? = "",
    val content: String? = "",
    val finishTime: Long = 0L,
    val cpInfos: List<String>?,
    val type: Int = 0
) : BaseModel(0)
