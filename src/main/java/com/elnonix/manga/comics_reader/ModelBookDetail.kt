/*
 * Holds a book's detail as read from JSON through a generated Moshi adapter, with defaults for any
 * key the JSON omits. It covers identity, images, author, favorite, pay and wait-for-free state,
 * plus nested Premium and ad-free purchase data. Some fields are var so callers can change
 * favorite status, the speed-up card and expiry times after parsing.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.model.detail.ModelAuthor
import com.elnonix.manga.model.detail.ModelExchangeCode
import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelBookDetail(
    val isComics: Boolean = true,
    val mangaId: String = "",
    val mangaName: String? = "",
    val mangaCover: String? = "",
    val mangaPic: String? = "",
    val mangaImg: String? = "",
    val author: ModelAuthor? = null,
    val category: List<String>? = null,
    var isFavorites: Boolean = false,
    val favoriteId: String? = "0",
    val isAutoPayType: Int = 0,
    val state: Boolean = false,
    val isPayBook: Boolean = false,
    val isBookMoneySaving: Boolean = false,
    val stateDetail: String? = null,
    val lastPlusChapterCount: Int = 0,
    val lastPlusCpNameInfo: String? = "",
    val lastPlusChapterUpdateTime: Long = 0L,
    val isMainBook: Boolean = false,
    val isWaitFree: Boolean = false,
    var surplusFreeExpireTime: Long = 0L,
    var speedUpCard: ComicsPayViewModel.ModelWait4FreeAccelerateCard? = null,
    val source: String? = null,
    val isAd: Boolean = true,
    val originalPayTxt: String? = "",
    val nextChapterUpdateTime: Long = 0L,
    val exchangeCode: ModelExchangeCode? = null,
    var freeCardExpireTimestamp: Long = 0L,
    val premiumBook: ModelPremiumBook? = null,
    val adFreePurchased: ModelAdFreePurchased? = null,
    val sex: Int = 0,
    val allowRead: Boolean = true,
    val isAdMode: Boolean = false,
    /** The book's end suggests guess-you-like books (else the similar books). */
    val hasGuessLike: Boolean = false
) : BaseModel(0) {
    /**
     * Both methods shift server timestamps by ServerPrefs.serverDiffTime before comparing them
     * with the device clock. For example, with freeTimestamp 10000, a clock of 4000 and a diff of
     * 1000, freeReadTime gives 5000 ms, and it gives 0 once that time has passed. With the same
     * clock and diff, canReceiveFree is true for nextReceiveTime 5000 or less, but only if isOwn
     * is false.
     */
    @JsonClass(generateAdapter = true)
    data class ModelPremiumBook(
        val isOwn: Boolean = false,
        val freeTimestamp: Long = 0L,
        val count: Int = 0,
        val freeDays: Int = 0,
        val nextReceiveTime: Long = 0L,
    ) : BaseModel(0) {
        /** The free reading time left (ms; freeTimestamp is the server time it ends). */
        fun freeReadTime(): Long =
            (freeTimestamp - System.currentTimeMillis() - unnamed.ServerPrefs.serverDiffTime).coerceAtLeast(0L)

        /** The user may claim the book's free Premium chapters (not owned, next claim time reached). */
        fun canReceiveFree(): Boolean =
            !isOwn && nextReceiveTime - unnamed.ServerPrefs.serverDiffTime <= System.currentTimeMillis()
    }

    /**
     * Ad-free purchase data, kept as plain values with no behavior of its own.
     */
    @JsonClass(generateAdapter = true)
    data class ModelAdFreePurchased(
        val isShow: Boolean = false,
        val productId: String = "",
        val goodsId: String = "",
    ) : BaseModel(0)

    fun isCreator(): Boolean {
        /**
         * Uses an exact, case-sensitive match, so a null source or any other value gives false.
         */
        return source == "creator"
    }
}
