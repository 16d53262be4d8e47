package com.elnonix.manga.short_drama

import unnamed.BaseModel
import unnamed.ExcludeField
import unnamed.JsonGenerate

/**
 * progress is never read or written by the adapter, so a parsed item always has an empty progress.
 */
@JsonGenerate(generateAdapter = true)
data class ModelShortDramaItem(
    @ExcludeField(name = "anime_id")
    val animeId: Int = 0,
    val cover: String = "",
    val name: String = "",
    val category: String = "",
    @ExcludeField(ignore = true)
    val progress: String = "",
    @ExcludeField(name = "cp_count")
    val cpCount: String = "",
    @ExcludeField(name = "favorite_time")
    val favoriteTime: String = "",
    @ExcludeField(name = "hot_count")
    val hotCount: Int = 0,
    @ExcludeField(name = "sex")
    val sex: Int = 0,
) : BaseModel(0) {
    companion object {
        /**
         * The result matches item in every field except progress.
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
