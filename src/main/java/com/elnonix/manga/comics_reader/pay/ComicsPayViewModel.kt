/*
 * Sends the reader's chapter payments to the server and exposes their outcomes as LiveData for the
 * pay screens to observe. pay and payPkg build encrypted request parameters for single-chapter and
 * multi-chapter payments. They hand the response to PayCallback or PayPkgCallback, both of which
 * receive this view model. coinsChangeBorrowTicket, useWaitSpeedCard and updateAutoPay post plain
 * parameters in the same way, each from a viewModelScope coroutine on Dispatchers.IO.
 * startCountDown and onCleared share one CountdownTimerTask, and the nested Moshi models describe
 * the payment responses.
 */
package com.elnonix.manga.comics_reader.pay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrorel.AESUtil
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BaseModel
import unnamed.CountdownTimerTask
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ResultInfo

class ComicsPayViewModel : BaseViewModel<Any>() {
    /**
     * pay and payPkg each declare a local isAutoPay that shadows this field, so their auto-pay
     * decisions neither read nor write it.
     */
    var isAutoPay: Boolean = false
    /**
     * updateAutoPay writes this before its request is sent, so it holds the new value even if the
     * request later fails.
     */
    var autoPayType: Int = 0

    /** Free reading of the book's chapters is on (a Premium book the user owns). */
    var freeReadEnabled = false

    /** The saving card pays locked chapters by itself (the user said so in its prompt). */
    var autoUseSavingCard = false

    /** A pass card paid the last chapter. */
    var passCardPaid = false

    /** Chapters paid (or unlocked) for good: the reader reloads them. */
    var payResult = MutableLiveData<ModelChapterDetail>()

    /** Results (ResultInfo) of single-chapter payments the user made. */
    val payChapterResult = MutableLiveData<ResultInfo>()

    /** Results (ResultInfo) of automatic single-chapter payments. */
    val coinsChangeResult = MutableLiveData<ResultInfo>()

    /** Results (ResultInfo) of wait-for-free payments. */
    val payPkgResult = MutableLiveData<ResultInfo>()
    /**
     * Holds chapter.index values, not chapterId strings. pay checks and adds to it on the calling
     * thread, before its coroutine starts, so a second pay for the same index returns at once.
     */
    val paidChapterIds = arrayListOf<Int>()
    /** Speed-up cards a payment earned (shown to the user). */
    var wait4FreePayResult = MutableLiveData<ModelWait4FreeAccelerateCard>()

    /** Results (ResultInfo) of package payments. */
    val autoPayResult = MutableLiveData<ResultInfo>()

    /** Results (ResultInfo) of coin-to-ticket exchanges made on the way to a payment. */
    val speedCardResult = MutableLiveData<ResultInfo>()

    /** Results (ResultInfo) of coin-to-ticket exchanges the user made. */
    val coinChangeTicketResult = MutableLiveData<ResultInfo>()

    /** Results (ResultInfo) of speed-up card uses. */
    val autoPayStatus = MutableLiveData<ResultInfo>()
    /**
     * startCountDown sets this to the starting time first, even when that time is 0 or negative
     * and no timer starts.
     */
    val countDownResult = MutableLiveData<Long>()

    /** The reader moved to another chapter (its index); the daily-free popup closes. */
    val switchChapter = MutableLiveData<Int>()

    /** The store's pack prices came in; the daily-free popup redraws its pack rows. */
    val updateXsolla = MutableLiveData<Boolean>()

    /** The answer of an ad unlock (pay type 5): true once the chapter is unlocked for the watched ad. */
    val adState = MutableLiveData<Boolean>()

    /** An unlock type (pay type; -2 a chapter pack) to run again as if its button was tapped. */
    val unlockType = MutableLiveData<Int>()
    /**
     * At most one timer is kept: startCountDown cancels the previous one before making another,
     * and onCleared cancels the last one.
     */
    private var countDownTimer: CountdownTimerTask? = null

    /**
     * Starts a single-chapter payment. All result handling goes to PayCallback, which gets the
     * caller's autoPay flag, the filtered one computed below, and the price actually sent.
     */
    fun pay(
        payType: Int,
        autoPay: Boolean,
        mangaId: String,
        mangaName: String,
        isCreatorBook: Boolean,
        chapter: ModelChapterDetail,
        isFromAutoPay: Boolean
    ) {
        // A payment for this chapter is already under way
        if (paidChapterIds.contains(chapter.index)) {
            return
        }
        // The index is recorded before the coroutine launches, so the check above already sees it
        // while the request is still running.
        paidChapterIds.add(chapter.index)
        viewModelScope.launch(Dispatchers.IO) {
            // Automatic payment is switched off for types 5, 8, 9 and 10. For example, autoPay
            // true with type 9 gives false, while autoPay true with type 2 stays true.
            val isAutoPay = autoPay && payType != 5 && payType != 8 && payType != 9 && payType != 10
            // Only types 1, 2, 6 and 7 carry a chapter price (2 gems, 1 gift coins). Every other
            // type sends 0.
            val price = when (payType) {
                2 -> chapter.priceGoods
                1 -> chapter.priceGiftGoods
                // Ticket prices are Int and become Float, so a borrow-ticket price of 3 is sent as
                // the string "3.0".
                7 -> chapter.priceBorrowTicketGoods.toFloat()
                6 -> chapter.priceEternalTicketGoods.toFloat()
                else -> 0f
            }
            // A null adMode counts as false instead of failing.
            val isAdMode = chapter.adMode?.isAdMode == true
            // This list is always empty here, and it is sent as a list without encryption, unlike
            // the other parameters.
            val groupIds = arrayListOf<Int>()
            HttpApiBuilder("api/new/book/chapter/payV1").apply {
                // Each value is turned into a string and passed through
                // AESUtil.encryptWithRandomKey on its own before it is put in params.
                AESUtil.encryptWithRandomKey(mangaId).let { params["mangaId"] = it }
                AESUtil.encryptWithRandomKey(chapter.index.toString()).let { params["index"] = it }
                AESUtil.encryptWithRandomKey(chapter.chapterId).let { params["chapterId"] = it }
                AESUtil.encryptWithRandomKey(price.toString()).let { params["price"] = it }
                AESUtil.encryptWithRandomKey(payType.toString()).let { params["type"] = it }
                AESUtil.encryptWithRandomKey(isAutoPay.toString()).let { params["isAutoPay"] = it }
                AESUtil.encryptWithRandomKey(isAdMode.toString()).let { params["isAdMode"] = it }
                params["groupIds"] = groupIds
                callback =
                    PayCallback(
                        isFromAutoPay,
                        autoPay,
                        this@ComicsPayViewModel,
                        isAutoPay,
                        payType,
                        mangaId,
                        chapter,
                        isCreatorBook,
                        mangaName,
                        price
                    )
            }.post()
        }
    }

    /**
     * Pays for payChapterCount chapters at the price the caller chooses, sending the given
     * chapter's index and id with it. Unlike pay, it has no paidChapterIds guard, so two calls
     * send two requests.
     */
    fun payPkg(
        payType: Int,
        autoPay: Boolean,
        mangaId: String,
        mangaName: String?,
        payChapterCount: Int,
        price: Float,
        chapter: ModelChapterDetail
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Here only types 5 and 8 turn auto-pay off; types 9 and 10 keep the caller's flag,
            // unlike in pay.
            val isAutoPay = autoPay && payType != 5 && payType != 8
            val groupIds = arrayListOf<Int>()
            HttpApiBuilder("api/new/book/chapter/pkpay").apply {
                AESUtil.encryptWithRandomKey(mangaId).let { params["mangaId"] = it }
                AESUtil.encryptWithRandomKey(payChapterCount.toString()).let { params["payCpCount"] = it }
                AESUtil.encryptWithRandomKey(price.toString()).let { params["price"] = it }
                AESUtil.encryptWithRandomKey(payType.toString()).let { params["type"] = it }
                AESUtil.encryptWithRandomKey(chapter.index.toString()).let { params["index"] = it }
                AESUtil.encryptWithRandomKey(chapter.chapterId).let { params["chapterId"] = it }
                AESUtil.encryptWithRandomKey(isAutoPay.toString()).let { params["isAutoPay"] = it }
                params["groupIds"] = groupIds
                // A null mangaName reaches the callback as an empty string.
                callback = PayPkgCallback(
                    this@ComicsPayViewModel,
                    isAutoPay,
                    payType,
                    mangaId,
                    chapter,
                    price,
                    mangaName ?: "",
                    payChapterCount
                )
            }.post()
        }
    }

    /**
     * Replaces any running countdown. It must be called on the main thread, because
     * countDownResult is set through value, which LiveData allows only on the main thread.
     */
    fun startCountDown(time: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        // The time is published before the check. For example, startCountDown(0) shows 0 to
        // observers and leaves no timer running.
        countDownResult.value = time
        if (time <= 0) {
            return
        }
        // The timer is given this view model and starts from the same time that was just
        // published.
        val timer = CountdownTimerTask(this)
        countDownTimer = timer
        timer.start(time)
    }

    /**
     * Sends the new auto-pay setting as plain, unencrypted values with no callback, so the
     * server's answer is never read.
     */
    fun updateAutoPay(autoPayType: Int, mangaId: String) {
        this.autoPayType = autoPayType
        viewModelScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/book/schedule/status").apply {
                params["mangaId"] = mangaId
                params["autoPayType"] = autoPayType
            }.post()
        }
    }

    /**
     * Posts to the ticket endpoint with type fixed at 0, the book id, the chapter's borrow-ticket
     * price and its cpIndex rather than index. BorrowTicketCallback gets isFromAutoPay unchanged.
     */
    fun coinsChangeBorrowTicket(mangaId: String, chapter: ModelChapterDetail, isFromAutoPay: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/store/ticket/receive").apply {
                params["type"] = 0
                params["id"] = mangaId
                params["price"] = chapter.priceBorrowTicketGoods
                params["cpIndex"] = chapter.cpIndex
                callback = BorrowTicketCallback(chapter, this@ComicsPayViewModel, isFromAutoPay)
            }.post()
        }
    }

    /**
     * Uses a wait-for-free speed-up card on the given chapter.
     */
    fun useWaitSpeedCard(mangaId: String?, chapter: ModelChapterDetail) {
        viewModelScope.launch(Dispatchers.IO) {
            val groupIds = arrayListOf<Int>()
            HttpApiBuilder("api/new/speedupcard/pay").apply {
                // When mangaId is null, the key is left out of params rather than sent empty.
                mangaId?.let {
                    params["mangaId"] = it
                }
                params["chapterId"] = chapter.chapterId
                params["index"] = chapter.index
                params["groupIds"] = groupIds
                callback =
                    WaitSpeedCardCallback(chapter, this@ComicsPayViewModel)
            }.post()
        }
    }

    /**
     * Cancels the countdown so the timer, which was given this view model, does not keep running
     * after the view model is cleared.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    /**
     * Response body of a single-chapter payment. Every field has a default, so the generated Moshi
     * adapter accepts replies that leave any of them out.
     */
    @JsonClass(generateAdapter = true)
    data class ModelChapterPay(
        val goods: Float = 0f,
        val giftGoods: Float = 0f,
        val price: Float = 0f,
        val costPrice: Float = 0f,
        var priceType: Int = 0,
        val payNum: Int = 0,
        val nextPrice: Float = 0f,
        val eternalTicketGoods: Int = 0,
        val borrowTicketGoods: Int = 0,
        val waitFreeTime: Long = 0,
        val borrowTime: Long = 0,
        val isGiftsBookPay: Boolean = false,
        val giftsBookBorrowTicket: Int = 0,
        val speedUpCard: ModelWait4FreeAccelerateCard? = null,
        val outAccountGoodsForExclusive: Int = 0,
        val outAccountGoodsForEternal: Int = 0,
        val outGiftDiamonds: Float? = 0f,
    ) : APIModel()

    /**
     * Unlike the APIModel responses, these wrappers have no defaults, so the generated adapter
     * throws when chapter, result or chapterId is missing.
     */
    @JsonClass(generateAdapter = true)
    data class ModelChapterPayResult(
        val chapterId: String,
        val chapter: ModelChapterDetail,
        val result: ModelChapterPay
    )

    /**
     * Same shape as the wrapper above but without chapterId; chapter and result are still
     * required.
     */
    @JsonClass(generateAdapter = true)
    data class ModelChapterAutoPayResult(
        val chapter: ModelChapterDetail,
        val result: ModelChapterPay
    )

    @JsonClass(generateAdapter = true)
    data class ModelChapterWait4FreePayResult(
        val chapterId: String,
        val chapter: ModelChapterDetail,
        val result: ModelChapterPay
    )

    /**
     * waitFreeTime defaults to 0 and chapter to null, so a reply without them still parses.
     */
    @JsonClass(generateAdapter = true)
    data class ModelUseSpeedCardResult(
        val waitFreeTime: Long = 0,
        var chapter: ModelChapterDetail? = null
    ) : APIModel()

    /**
     * Response of a package payment. goodsPkPay holds a single package and goodsPkPays a list of
     * them, and each is null when absent.
     */
    @JsonClass(generateAdapter = true)
    data class ModelChapterPkgPayResult(
        val goods: Float = 0f,
        val giftGoods: Float = 0f,
        val priceType: Int = 0,
        val payNum: Int = 0,
        val goodsPkPay: ModelChapterPayPackage? = null,
        val goodsPkPays: List<ModelChapterPayPackage>? = null,
        val eternalTicketPkPay: ModelChapterPayPackage? = null,
        val borrowTicketPkPay: ModelChapterPayPackage? = null,
        val eternalTicketGoods: Int = 0,
        val borrowTicketGoods: Int = 0,
        val isGiftsBookPay: Boolean = false,
        val giftsBookBorrowTicket: Int = 0,
        val outAccountGoodsForExclusive: Int = 0,
        val outAccountGoodsForEternal: Int = 0,
        val outGiftDiamonds: Float? = 0f,
    ) : APIModel()

    /**
     * Balances and ticket prices returned by an exchange; each one defaults to 0 when missing.
     */
    @JsonClass(generateAdapter = true)
    data class ModelCoinChangeTicket(
        val goods: Float = 0f,
        val giftGoods: Float = 0f,
        val priceEternalTicketGoods: Int = 0,
        val priceBorrowTicketGoods: Int = 0
    ) : APIModel()

    /**
     * count, bookCount, expireTime and saveTime are nullable but default to 0, so an explicit JSON
     * null stays null while a missing field reads as 0.
     */
    @JsonClass(generateAdapter = true)
    data class ModelWait4FreeAccelerateCard(
        var show: Boolean = false,
        var count: Int? = 0,
        var bookCount: Int? = 0,
        val expireTime: Long? = 0L,
        val saveTime: Long? = 0L
    ) : BaseModel(0)
}
