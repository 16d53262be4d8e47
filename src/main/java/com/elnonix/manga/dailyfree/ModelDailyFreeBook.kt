/*
 * Holds one book's fields as read from JSON, plus a last-read chapter text that JSON leaves out
 * and callers set locally. Two methods turn these values into display strings through app string
 * resources.
 */
package com.elnonix.manga.dailyfree

import unnamed.AppContext
import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.StringResourceIds

@JsonClass(generateAdapter = true)
data class ModelDailyFreeBook(
    val mangaId: String = "",
    val name: String = "",
    val cover: String = "",
    val chapterCount: Int = 0,
    val category: String = "",
    val dailyFreeNum: Int = 0,
    val lastChapterName: String = "",
    @field:Json(ignore = true)
    private var lastReadChapterInfo: String = "",
    val chapterId: String = "0",
    val totalChapterCount: Int = 0,
    var isActivated: Boolean = false
) : BaseModel(0) {

    /**
     * With a blank lastChapterName this returns the stored last-read text unchanged; otherwise
     * both values go into the daily_free_chapter_progress format.
     */
    fun getChapterProgress(): String {
        return if (lastChapterName.isBlank()) {
            lastReadChapterInfo
        } else {
            AppContext.get().getString(StringResourceIds.daily_free_chapter_progress, lastReadChapterInfo, lastChapterName)
        }
    }

    fun getFreeChaptersText(): String {
        // A count of zero or less gives an empty string.
        return if (chapterCount > 0) {
            AppContext.get().getString(StringResourceIds.daily_free_free_chs, chapterCount)
        } else {
            ""
        }
    }

    /**
     * The field is in the data class constructor, so changing it also changes equals and hashCode.
     */
    fun setLastReadChapterInfo(chapterIndex: String) {
        lastReadChapterInfo = chapterIndex
    }
}
