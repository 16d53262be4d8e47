/*
 * Moshi model for one completed invite entry: a nullable name and a count.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelInviteCompleted(
    var userName: String?,
    var inviteCount: Long = 0L
): BaseModel()
