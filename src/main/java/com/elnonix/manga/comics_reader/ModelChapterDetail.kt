package com.elnonix.manga.comics_reader

import com.elnonix.manga.comics_reader.adapter.ModelRelated
import com.elnonix.manga.comics_reader.pay.ModelChapterActive
import com.elnonix.manga.comics_reader.pay.ModelChapterPayPackage
import com.elnonix.manga.comics_reader.pay.ModelChapterStore
import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

/**
 * One comic chapter as api/new/book/chapterDetailV3 answers it (ModelChapterDetailJsonAdapter reads
 * the constructor properties by their JSON names; msg and code come from APIModel). The body
 * properties are the reader's own state for the chapter and are never read from or written to
 * JSON.
 */
@JsonClass(generateAdapter = true)
data class ModelChapterDetail(
    val _id: String = "",
    var preCpId: String? = "",
    var nextCpId: String? = "",
    val chapterIndex: Int = 1,
    val chapterName: String? = "",
    val cpNameInfo: String? = "",
    val chapterCover: String? = "",
    val type: Int? = 0,
    var pages: List<ModelReaderPage?>? = null,
    val isLimit: Boolean = false,
    val isPay: Boolean = false,
    var priceGoods: Float = 0f,
    var priceGiftGoods: Float = 0f,
    var costGoods: Float = 0f,
    var costGiftGoods: Float = 0f,
    var goodsPkPay: ModelChapterPayPackage? = null,
    var goodsPkPays: List<ModelChapterPayPackage?>? = null,
    var eternalTicketPkPay: ModelChapterPayPackage? = null,
    var borrowTicketPkPay: ModelChapterPayPackage? = null,
    var isPaid: Boolean = false,
    val goodsType: Int = 0,
    var premiumNum: Int = 0,
    var goods: Float = 0f,
    var giftGoods: Float = 0f,
    val timeGoods: Long = 0L,
    val isPaying: Boolean = false,
    val discountType: Int = 0,
    val discountVal: Float = 0f,
    val freeType: Int = 0,
    var isLike: Boolean = false,
    var hotCount: Long = 0L,
    var commentCount: Long? = 0L,
    var autoPayFailedCount: Int = 0,
    val isEnd: Boolean = false,
    val related: ModelRelated? = null,
    var payType: Int = 0,
    val limitInfo: String? = "",
    val limitIcon: String? = "",
    var payNum: Int = 0,
    val cpContent: ModelChapterActive? = null,
    val isPlusCp: Boolean = false,
    val isPremiumCp: Boolean = false,
    val plusTime: Long = 0L,
    val plusCpCount: Int = 0,
    var priceEternalTicketGoods: Int = 0,
    var priceBorrowTicketGoods: Int = 0,
    var eternalTicketGoods: Int = 0,
    var borrowTicketGoods: Int = 0,
    val moneySavingCard: Int = 0,
    val store: ModelChapterStore? = null,
    val cpIndex: Double = 0.0,
    val giftGoodsTicket: Int = 0,
    val isPreview: Boolean = false,
    val waitFreeCpNum: Int = 0,
    val waitFreeBorrowTime: Long = 0L,
    var waitFreeDiffTime: Long = 0L,
    var waitFreeTime: Long = 0L,
    val isNextCpWaitFree: Boolean = false,
    val isWaitFreeCp: Boolean = false,
    val isOriginalPreview: Boolean = false,
    val adMode: ModelAdMode? = null,
    val dailyfree: ModelDailyFreeInfo? = null,
) : APIModel() {

    /** The chapter's id (`_id`). */
    val chapterId: String get() = _id

    /** The chapter's 1-based index (`chapterIndex`). */
    val index: Int get() = chapterIndex

    val name: String get() = chapterName ?: ""

    val nameInfo: String get() = cpNameInfo ?: ""

    val cover: String get() = chapterCover ?: ""

    val nextChapterId: String? get() = nextCpId

    val preChapterId: String? get() = preCpId

    val dailyFreeInfo: ModelDailyFreeInfo? get() = dailyfree

    /** Gems price of the chapter (`priceGoods`; priceGiftGoods is the gift-coin price). */
    val price: Float get() = priceGoods

    /** The user's gems (`goods`) as the chapter answer reports them. */
    val gems: Float get() = goods

    /**
     * Green (eternal, pay type 6) and red (borrowed, pay type 7) tickets the user holds for this
     * book.
     */
    var greenTicketCount: Int
        get() = eternalTicketGoods
        set(value) {
            eternalTicketGoods = value
        }
    var redTicketCount: Int
        get() = borrowTicketGoods
        set(value) {
            borrowTicketGoods = value
        }

    /** Ticket prices of the chapter: green (eternal) and red (borrowed) tickets. */
    var greenTicketPrice: Int
        get() = priceEternalTicketGoods
        set(value) {
            priceEternalTicketGoods = value
        }
    var redTicketPrice: Int
        get() = priceBorrowTicketGoods
        set(value) {
            priceBorrowTicketGoods = value
        }

    /** Green-ticket price and balance (pay type 6). */
    val ticketPrice: Int get() = priceEternalTicketGoods
    val ticketBalance: Int get() = eternalTicketGoods

    /** Red-ticket (borrowed) price and balance (pay type 7). */
    val cardPrice: Int get() = priceBorrowTicketGoods
    val cardBalance: Int get() = borrowTicketGoods

    /** The chapter is paid (or unlocked another way) for this user. */
    val isUnlocked: Boolean get() = isPaid

    /** How the chapter was unlocked (12: the book's exchange code). */
    val unlockType: Int get() = payType

    /** A preview chapter shows its preview pages and asks for payment at their end. */
    val payAtEnd: Boolean get() = isPreview

    /**
     * An age-rated chapter: its rating (the limit icon's rating code) must be confirmed before it
     * shows; the rating's text is the limit info.
     */
    val needRatingConfirm: Boolean get() = isLimit && !limitIcon.isNullOrBlank() && !ratingConfirmed

    /** The user confirmed the chapter's rating in this reader. */
    @Transient
    var ratingConfirmed: Boolean = false
    val ageRating: String? get() = limitIcon
    val ageRatingDesc: String? get() = limitInfo

    /**
     * Gift-coin (pay type 1) and gem (pay type 2) prices with their undiscounted costs, as a pay
     * answer corrects them.
     */
    var coinPrice: Float
        get() = priceGiftGoods
        set(value) {
            priceGiftGoods = value
        }
    var coinCostPrice: Float
        get() = costGiftGoods
        set(value) {
            costGiftGoods = value
        }
    var gemsPrice: Float
        get() = priceGoods
        set(value) {
            priceGoods = value
        }
    var gemsCostPrice: Float
        get() = costGoods
        set(value) {
            costGoods = value
        }

    /** Pass cards (Premium passes) the user holds for this chapter. */
    var passCardCount: Int
        get() = premiumNum
        set(value) {
            premiumNum = value
        }

    /** Failed automatic payments of this chapter. */
    var retryCount: Int
        get() = autoPayFailedCount
        set(value) {
            autoPayFailedCount = value
        }

    /** Saving-card gems the chapter can take from the user's money-saving card. */
    val savingCardAmount: Int get() = moneySavingCard

    /** Likes and comments as the chapter header shows them. */
    val likes: String get() = hotCount.toString()
    val comments: String get() = (commentCount ?: 0L).toString()

    /** Reader state, set while the chapter is on screen; not part of the answer. */
    @Transient
    var isPlusAdvance: Boolean = false

    /** True when this chapter was reached by scrolling on from the chapter before it. */
    @Transient
    var fromNext: Boolean = false

    /** Failed rewarded-ad unlock attempts for this chapter. */
    @Transient
    var adUnlockErrorCount: Int = 0

    /** The reader offered the comment guide, or the variant prompt is not to show, for this chapter. */
    @Transient
    var needCommentGuide: Boolean = false

    @Transient
    var hideVariantDialog: Boolean = false

    /** Seconds left of the wait-for-free countdown, as the reader counts it down. */
    @Transient
    var countdown: Long = 0L

    /** A chapter that needs paying: paid, not yet bought and not unlocked by a pass or free time. */
    fun shouldPay(): Boolean = isPay && !isPaid

    /** A chapter whose pages may be shown. */
    fun canRead(): Boolean = !shouldPay() && (!isLimit || ratingConfirmed)

    fun isReadable(): Boolean = canRead()

    /** Limited chapters without a rating to confirm (region limits) are blocked whatever their price. */
    fun isBlocked(): Boolean = isLimit && limitIcon.isNullOrBlank()

    /** The chapter can be bought with gems, green tickets (eternal) or red tickets (borrowed). */
    fun canUseGems(): Boolean = priceGoods > 0f
    fun canUseTicket(): Boolean = priceEternalTicketGoods > 0
    fun canUseCard(): Boolean = priceBorrowTicketGoods > 0

    /** A creator's chapter can be paid with gems or an ad while it is locked. */
    fun canCreatorPay(): Boolean = shouldPay()

    /** The answer carries pages for the chapter; without them only its header and lock show. */
    fun showNotFound(): Boolean = !pages.isNullOrEmpty()

    /** Next/previous chapter keys for the chapter request (the id, or "0" to go by index). */
    fun nextChapterKey(): String = nextCpId?.takeIf { it.isNotEmpty() } ?: "0"

    fun preChapterKey(): String = preCpId?.takeIf { it.isNotEmpty() } ?: "0"

    /**
     * Wait-for-free chapter ad mode: while isAdMode the chapter can be unlocked by watching an ad;
     * adQualifTtl is the time the qualification lasts and unlockChapterCount how many chapters
     * one ad opens.
     */
    @JsonClass(generateAdapter = true)
    data class ModelAdMode(
        val isAdMode: Boolean = false,
        val adQualifTtl: Long = 0L,
        val unlockChapterCount: Int = 0,
        val cpInfo: String? = "",
    ) : java.io.Serializable

    /** Daily-free state of the book: today's free chapters, ad unlocks left and the packs on sale. */
    @JsonClass(generateAdapter = true)
    data class ModelDailyFreeInfo(
        val isActivated: Boolean = false,
        val goods: ModelDailyFreeGoods? = null,
        val cpInfo: ModelDailyFreeCpInfo? = null,
        val dailyFreeNum: Int = 0,
        val dailyFreeTotalNum: Int = 0,
        val adRemaining: Int = 0,
        val effectiveCursor: Int = 0,
        val cpNameInfo: String? = "",
    ) : java.io.Serializable {
        /** Daily free is on for the book. */
        val isDailyFree: Boolean get() = isActivated

        /** Free chapters left today. */
        val remainTimes: Int get() = dailyFreeNum

        /** Chapters up to this index can be read free today (0: no limit). */
        val maxChapterIndex: Int get() = effectiveCursor

        /** The names the daily-free popup reads these by. */
        val freeCount: Int get() = dailyFreeNum
        val unlockCount: Int get() = dailyFreeTotalNum
        val remainAdCount: Int get() = adRemaining
        val chapterPackReadInfo: ModelDailyFreeCpInfo? get() = cpInfo

        /** The last chapter free today, which the popup offers to go back to (scene 4). */
        val jumpFreeChapterIndex: Int get() = effectiveCursor
        val jumpChapterName: String get() = cpNameInfo ?: ""
    }

    @JsonClass(generateAdapter = true)
    data class ModelDailyFreeCpInfo(
        val rangeStr: String? = "",
        val rangeChapterId: List<String>? = null,
    ) : java.io.Serializable {
        /** Today's free chapters as text, and their ids. */
        val freeRange: String? get() = rangeStr
        val chapters: List<String>? get() = rangeChapterId
    }

    @JsonClass(generateAdapter = true)
    data class ModelDailyFreeGoods(
        val smallPack: ModelDailyFreePackItem? = null,
        val allPack: ModelDailyFreePackItem? = null,
    ) : java.io.Serializable {
        /** The pack of the whole book. */
        val fullBookPack: ModelDailyFreePackItem? get() = allPack
    }

    @JsonClass(generateAdapter = true)
    data class ModelDailyFreePackItem(
        val productId: String = "",
        val chapterNum: Int = 0,
        val goodsId: String = "",
    ) : java.io.Serializable {
        /** The pack's goods id, and how many chapters it opens. */
        val packId: String get() = goodsId
        val chapters: Int get() = chapterNum
    }
}
