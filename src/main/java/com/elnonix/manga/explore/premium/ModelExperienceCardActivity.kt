/*
 * Holds experience card counts, an expiry timestamp and invited users' avatars. The numbers
 * default to zero, and inviteUserList may be null.
 */
package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelExperienceCardActivity(
    @JvmField val accountGoods: Int = 0,
    @JvmField val freeBookNum: Int = 0,
    @JvmField val expireTimestamp: Long = 0,
    @JvmField val newInviteUsers: Int = 0,
    @JvmField val inviteUserList: List<ModelAvatar>?,
) : BaseModel(0)
