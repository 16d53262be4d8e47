/*
 * Holds subscription status and type codes, each defaulting to false or zero, so JSON may omit any
 * field.
 */
package com.elnonix.manga.model.task

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelSubscribeInfo(
    val isSub: Boolean = false,
    val subType: Int = 0,
    val type: Int = 0,
    val timeGoods: Long = 0L,
    val plusIdentity: Int = 0
) : BaseModel()
