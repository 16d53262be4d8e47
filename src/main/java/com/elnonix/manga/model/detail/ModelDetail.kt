/*
 * Describes one book's detail record, filled from JSON through a Moshi-generated adapter and
 * passed to BaseModel with 0. Most fields are optional or defaulted, so sparse JSON still parses.
 * isStateOngoing reads only state and compares it exactly and case-sensitively: null gives true,
 * "Ongoing" gives true, but "ongoing" or "Completed" gives false.
 */
package com.elnonix.manga.model.detail

import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.model.ModelFcm
import com.elnonix.manga.libbase.model.ModelTags
import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Moshi uses each constructor default when its key is absent from the JSON; for example,
 * favoritesId becomes "0" and the counts become 0. Only mangaId, favorites, likeCount and
 * freeCardExpireTimestamp are var, so only those can be updated in place after parsing.
 */
@JsonClass(generateAdapter = true)
data class ModelDetail(
    var mangaId: String?,
    val isComics: Boolean = false,
    val name: String? = "",
    val cover: String = "",
    val img: String = "",
    val pic: String? = "",
    val pics: List<String>? = null,
    val bookTags: List<ModelTags>? = null,
    val description: String? = "",
    val copyright: String? = "",
    val traitInfo: List<String>? = null,
    val state: String? = "",
    val stateDetail: String? = "",//状态说明
    val updateDetail: String? = "",//更新说明
    val category: List<String>? = null,
    val author: ModelAuthor? = null,
    val chapters: List<ModelChapter>? = null,
    val type: Int = 0,
    var favorites: Boolean = false,
    val favoritesId: String? = "0",
    val hotCount: Long = 0,
    var likeCount: Long = 0,
    val isPayBook: Boolean = false,
    val isLimit: Boolean = false,
    val rewards: ModelReward? = null,
    val isPlusCp: Boolean = false,
    val plusCpCount: Int = 0,
    val grow: ModelFcm? = null,
    val buttonCopy: String? = "",
    val descriptiveCopy: String? = "",
    val isMainBook: Boolean = false,
    val waitFree: ModelWaitFree? = null,
    val isWaitFree: Boolean = false,
    val speedUpCard: ComicsPayViewModel.ModelWait4FreeAccelerateCard? = null,
    val source: String? = null,
    val exchangeCode: ModelExchangeCode? = null,
    val borrowTicketBarInfo: ModelBorrowTicketInfo? = null,
    var freeCardExpireTimestamp: Long = 0,
    val freeExpiredTimestamp: Long = 0
) : BaseModel(0) {
    // A blank state or one of the localized "ongoing" labels counts as ongoing
    fun isStateOngoing() = state.isNullOrBlank() || state == "Ongoing" || state == "SEDANG" ||
            state == "\u9023\u8f09\u4e2d" || state == "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e08\u0e1a"
}
