/*
 * Describes one short-drama entry as read from JSON, plus a progress string that JSON never
 * supplies. Every field has a default, so any subset of keys can build an item.
 */
package com.elnonix.manga.short_drama

import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelShortDramaItem(
    @Json(name = "anime_id")
    val animeId: Int = 0,
    val cover: String = "",
    val name: String = "",
    val category: String = "",
    @Json(ignore = true)
    val progress: String = "",
    @Json(name = "cp_count")
    val cpCount: String = "",
    @Json(name = "favorite_time")
    val favoriteTime: String = "",
    @Json(name = "hot_count")
    val hotCount: Int = 0,
    @Json(name = "sex")
    val sex: Int = 0,
) : BaseModel(0) {
    companion object {
        /**
         * Returns a new item with the given progress and every other field copied, since the JSON
         * adapter never fills progress.
         */
        fun withProgress(item: ModelShortDramaItem, progress: String): ModelShortDramaItem {
            return ModelShortDramaItem(
                animeId = item.animeId,
                cover = item.cover,
                name = item.name,
                category = item.category,
                progress = progress,
                cpCount = item.cpCount,
                favoriteTime = item.favoriteTime,
                hotCount = item.hotCount,
                sex = item.sex
            )
        }
    }
}
