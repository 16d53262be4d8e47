/*
 * Holds one entry of a featured plate, read by a Moshi-generated adapter, and an entry may nest
 * child entries under JSON "list". Fields marked ignore, such as topNum and
 * isDailyFreeChannelItem, are set locally and are never read from JSON.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.model.featured.ModelSpecialTag
import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelTemplateDetail(
    val picture: String? = null,
    val type: Int = 0,
    val typeId: String? = null,
    val linkContent: String? = null,
    val linkVal: String? = null,
    val mainTitle: String? = null,
    val category: MutableList<String>? = null,
    val bookTags: MutableList<String>? = null,
    val specialTag: MutableList<ModelSpecialTag>? = null,
    val description: String? = null,
    val name: String? = null,
    @Json(name = "list")
    val detailList: MutableList<ModelTemplateDetail>? = null,
    val secondTag: MutableList<ModelSpecialTag>? = mutableListOf(),
    val chapterInfo: String? = null,
    val authorName: String? = null,
    val hotCount: Long = 0L,
    val likeCount: Long = 0L,
    val traitInfo: MutableList<String>? = mutableListOf(),
    val subTitle: String? = null,
    val describe: String? = null,
    @Json(ignore = true)
    var topNum: Int = 0,
    val bookDescription: String? = null,
    val isWaitFree: Boolean = false,
    @Json(ignore = true)
    var dailyFreeNum: Int = 0,
    @Json(ignore = true)
    var isActivated: Boolean = false,
    // 每日免费入口卡片
    @Json(ignore = true)
    var isDailyFreeChannelItem: Boolean = false,
) : BaseModel(0) {
    /** Whether the book's rank moved, marked on a template-9 cover (JSON "rankShift"). */
    var rankShift: Boolean = false

    // Same link (content or value) with the same picture and title
    fun isSameContent(other: ModelTemplateDetail): Boolean {
        // Either link matching is enough, so two entries that both have a null linkContent count
        // as the same link even when linkVal differs.
        return (linkContent == other.linkContent || linkVal == other.linkVal) && picture == other.picture &&
            mainTitle == other.mainTitle
    }

    /**
     * Changes this instance in place, unlike copyWithDailyFreeChannelItem, which returns a new
     * one.
     */
    fun enableDailyFreeChannelItem() {
        isDailyFreeChannelItem = true
    }

    fun copyWithDailyFreeChannelItem(isDailyFreeChannelItem: Boolean): ModelTemplateDetail {
        // rankShift is outside the constructor, so copy() leaves it false and equals ignores it;
        // the also block carries it over.
        return this.copy(
            isDailyFreeChannelItem = isDailyFreeChannelItem
        ).also { it.rankShift = rankShift }
    }
}
