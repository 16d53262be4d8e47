/*
 * Holds one task record that a Moshi generated adapter reads from JSON, and its type is matched
 * against the companion's numeric codes. The progress and claim fields are var, so a task can be
 * updated in place after parsing. isRewarded exists only in memory and is never serialized.
 */
package com.elnonix.manga.model.task

import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * For any key missing from the JSON, the generated adapter uses the constructor default, so a task
 * with no type reads as TYPE_SAQ (9) and one with no giftType reads as 1.
 */
@JsonClass(generateAdapter = true)
data class ModelCommonTask(
    val type: Int = TYPE_SAQ,
    val id: String?,
    var state: Boolean = false,
    val remainTime: Long = 0,
    val giftGoods: Float = 0f,
    val name: String? = "",
    val notes: String? = "",
    val star: Boolean = false,
    var received: Boolean = false,
    var target: Int = 0,
    var current: Int = 0,
    val url: String? = "",
    val userClass: Int = 0,
    val userType: Int = 0,
    val mangaId: String? = "",
    var receivedError: Boolean = false,
    val info: String? = "",
    val index: Float = 0f,
    val iconType: Int = 0,
    var content: String? = "",
    val isUrl: Boolean = false,
    val doubleNum: Double = 0.0,
    val rewardType: Int = 0,
    val giftType: Int = 1,
    val effectiveTime: Int = 0,
    val enable: Boolean = false,
    val appType: Int = 0,
    val timeType: Int = 0,
    val interval: Int = 0
) : BaseModel() {
    /** The video of a type-44 task was watched to the end (the screen's own mark; not in the answer). */
    @Json(ignore = true)
    @Transient
    var isRewarded: Boolean = false

    /**
     * Resets content to an empty string, whatever value is passed in.
     */
    fun clearContent(content: String) {
        this.content = ""
    }

    /**
     * These are plain Int codes compared with type, and they do not form a closed enum, so an
     * unlisted number still parses.
     */
    @Json(ignore = true)
    companion object {
        const val TYPE_READ_TIME = 5
        const val TYPE_LIKE = 4
        const val TYPE_INVITE = 20
        const val TYPE_SAQ = 9
        const val TYPE_TURNTABLE = 30
        const val TYPE_PREMIUM_MONTH_GEMS = 39
        const val TYPE_PREMIUM_MONTH_COINS = 40
        const val TYPE_PREMIUM_YEAR_GEMS = 41
        const val TYPE_PREMIUM_YEAR_COINS = 42
        const val TYPE_WATCH_AD = 44
        const val TYPE_OFFER_WALL = 45
        const val TYPE_GOLD_MINER = 46
        const val TYPE_PREMIUM_QUARTERLY_GEMS = 47
        const val TYPE_PREMIUM_QUARTERLY_COINS = 48

        /**
         * Codes 49 to 51 continue straight on from the quarterly codes 47 and 48.
         */
        const val TYPE_PREMIUM_MONTH_EXTRAS_GIFT = 49
        const val TYPE_PREMIUM_QUARTERLY_EXTRAS_GIFT = 50
        const val TYPE_PREMIUM_YEAR_EXTRAS_GIFT = 51
    }
}
