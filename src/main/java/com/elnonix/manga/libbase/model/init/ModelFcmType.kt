package com.elnonix.manga.libbase.model.init

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Every flag defaults to 0, so an empty object gives 0 for all five.
 */
@JsonClass(generateAdapter = true)
data class ModelFcmType(
    var isUpPush: Int = 0,
    var isWaitFreePush: Int = 0,
    val isActivityPush: Int = 0,
    var isCommentPush: Int = 0,
    val isSysPush: Int = 0
) : BaseModel(0)
