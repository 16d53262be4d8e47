package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * Each default fills a key absent from JSON; the adapter rejects explicit nulls.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumChannelMyList(
    val cover: String = "",
    val name: String = "",
    val id: String = "",
    val expireTime: Long = 0L, // 过期时间
    val readChapterSchedule: String = "",
    val lastPlusChapterCount: Int = 0
) : BaseModel() {
    /** Reading progress from the local database (set by the channel's view model, not from JSON). */
    var progress: String = ""
}
