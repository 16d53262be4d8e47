/*
 * Recent-comic entry data whose only required field is mangaId; the other fields default to empty
 * strings, zero, false or null.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelRecentComicsInfo(
        val mangaId: String,
        val lastPlusCpNameInfo: String? = "",
        val state: String? = "",
        val stateDetail: String? = "",
        val lastPlusChapterCount: Int = 0,
        val img: String? = "",
        val pics: List<ModelCover>? = null,
        val isWaitFree: Boolean = false,
        val dailyFreeNum: Int = 0,
        val isActivated: Boolean = false
) : BaseModel(0) {
    /**
     * True when state is null or blank, or exactly equals one of four case-sensitive labels.
     */
    fun isOngoing(): Boolean {
        return state.isNullOrBlank() || state == "Ongoing" || state == "SEDANG" || state == "連載中" || state == "ยังไม่จบ"
    }
}
