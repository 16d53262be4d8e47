package com.elnonix.manga.short_drama.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppSettings
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiPostRequest
import unnamed.ApiResultCode
import unnamed.BaseModel
import unnamed.ShortDramaHistory
import kotlinx.coroutines.Dispatchers

class ShortDramaPlayerViewModel : ViewModel() {

    /** The drama shown; a failed load carries only its animeId, code and msg. */
    val animeDetail = MutableLiveData<ModelAnimeDetail>()

    /** One playable source per episode that has a playback signature. */
    val videoSources = MutableLiveData<List<TUIVideoSource>>()

    /** The saved watch position of this drama, null when it was never watched. */
    val history = MutableLiveData<ShortDramaHistory?>()

    /** Every pay attempt ends here, successful or not; observers check isSuccess. */
    val paySuccess = MutableLiveData<ModelShortDramaPayResult>()

    /** A string resource id (Int) or a message (String) to show as a toast. */
    val toastEvent = MutableLiveData<Any>()

    /** Keys of the watch events already logged ("8s" or "90%" plus the episode id). */
    val loggedList = mutableListOf<String>()

    /** True while a pay request is on its way, so a second tap does not pay twice. */
    var isPaying = false

    /**
     * Loads the drama: the saved history, then the detail from the server. The player core is
     * initialised alongside; the sources are built once it is ready.
     */
    fun fetchVideoData(animeId: Int) {
        viewModelScope.launch {
            val initJob = async { initTuiShortVideo() }
            fetchVideoDataHistory(animeId)
            ApiPostRequest("api/anime/playlet/detail").apply {
                params["anime_id"] = animeId
                callback = FetchVideoDataResultCallback(this@ShortDramaPlayerViewModel, initJob, animeId)
                post()
            }
        }
    }

    /** A loaded detail: its episodes are signed and turned into player sources. */
    suspend fun handleDetailSuccess(detail: ModelAnimeDetail, initJob: Deferred<*>) {
        signPlayletAndBuildSources(detail, initJob)
    }

    /** Saves where the user is in this drama (episode and seconds played). */
    fun saveHistory(animeId: Int, currentCp: ModelAnimeCPS?, currentIndex: Int, currentPlayerTime: Float) {
        val detail = animeDetail.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            saveHistory(animeId, detail, currentCp, currentIndex, currentPlayerTime)
        }
    }

    /**
     * Pays for one episode: payType 2 with gems, 10 after a rewarded ad. isAuto marks a payment
     * started by auto-pay rather than by the user.
     */
    fun payShortDrama(episodeId: Long, payType: Int, price: Float, isAutoPay: Int, isAuto: Boolean = false) {
        val detail = animeDetail.value ?: return
        if (isPaying) return
        isPaying = true
        viewModelScope.launch {
            payShortDrama(detail, episodeId, payType, price, isAutoPay, isAuto)
        }
    }

    /** Pays for a package of count episodes from episodeId on, at price gems. */
    fun payPackageShortDrama(episodeId: Long, price: Float, count: Int, isAutoPay: Int) {
        val detail = animeDetail.value ?: return
        if (isPaying) return
        isPaying = true
        viewModelScope.launch {
            requestPackagePay(detail, episodeId, price, count, isAutoPay)
        }
    }

    /**
     * The package offer for the episodes still to pay from episodeId on: their count, the full
     * price and the price after the discount of the ladder step that count falls in. Null when
     * nothing is left to pay.
     */
    fun calculatePackageInfo(episodeId: Long): ModelPackagePayInfo? {
        val detail = animeDetail.value ?: return null
        val cps = detail.cps ?: return null
        val start = cps.indexOfFirst { it.id == episodeId }
        if (start < 0) return null
        val unpaidCount = cps.subList(start, cps.size).count { it.shouldPay() }
        if (unpaidCount <= 0) return null
        val oldPrice = detail.diamondPrice * unpaidCount
        val ladder = detail.discountLadder.orEmpty()
        val step = ladder.firstOrNull { unpaidCount >= it.minPayEpisode && unpaidCount <= it.maxPayEpisode }
        val discount = step?.discount ?: 1.0
        return ModelPackagePayInfo(
            unpaidCount = unpaidCount,
            pkgPrice = (oldPrice * discount).toFloat(),
            pkgOldPrice = oldPrice,
            highestDiscount = discount
        )
    }

    /**
     * After a successful payment: the paid episodes are marked paid (one, or count for a package,
     * from the paid episode on), the auto-pay choice is kept on the detail and the gem balance
     * left goes to the detail, the stored balance and the app's UserViewModel.
     */
    fun updatePaySuccessState(detail: ModelAnimeDetail, result: ModelShortDramaPayResult, isAutoPay: Int) {
        val cps = detail.cps
        if (cps != null) {
            val start = cps.indexOfFirst { it.id == result.episodeId }
            if (start >= 0) {
                cps.subList(start, cps.size)
                    .filter { it.shouldPay() }
                    .take(maxOf(result.count, 1))
                    .forEach { it.isPaid = 1 }
            }
        }
        detail.isAutoPay = isAutoPay
        // A gem payment answers with the balance left; an ad unlock leaves the balance alone.
        if (result.payType == 2 || result.payType == 4) {
            detail.goods = result.goods
            AppSettings.coinGoods = result.goods
            ViewModelProvider(AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
                .get(UserViewModel::class.java)
                .offset.postValue(UserViewModel.Offset(result.goods, AppSettings.coinGiftGoods))
        }
    }

    /** Adds or removes the drama from the favourites; the star turns at once, a failure turns it back. */
    fun toggleFavorite() {
        val detail = animeDetail.value ?: return
        val original = detail.isFavorite
        val target = if (original == 1) 0 else 1
        animeDetail.value = detail.copy(isFavorite = target)
        viewModelScope.launch {
            ShortDramaPlayerViewModelToggleFavorite(detail, target, this@ShortDramaPlayerViewModel, original)()
        }
    }

    /** 1 turns auto-pay on, 2 off. */
    fun updateAutoPaySetting(isAutoPay: Int) {
        val detail = animeDetail.value ?: return
        viewModelScope.launch {
            ShortDramaPlayerViewModelUpdateAutoPaySetting(isAutoPay, this@ShortDramaPlayerViewModel, detail)()
        }
    }

    /** Reports an episode; reason is the index of the reason picked. */
    fun reportAnime(episodeId: Long, reason: Int) {
        val detail = animeDetail.value ?: return
        viewModelScope.launch {
            reportAnime(detail, episodeId, reason)
        }
    }

    /** Sign the playlet files of the detail, then build the episode sources and notify. */
    private suspend fun signPlayletAndBuildSources(detail: ModelAnimeDetail, initJob: Deferred<*>) {
        // Blank file ids are dropped. If none remain, no sign request is sent and sources are
        // built without signatures.
        val fileIds = detail.cps?.map { it.fileId }?.filter { it.isNotEmpty() }
        if (!fileIds.isNullOrEmpty()) {
            ApiPostRequest("https://api.example/" + "api/anime/playlet/sign").apply {
                params["anime_id"] = detail.animeId
                callback = object : ApiResultCode() {
                    override suspend fun success(response: String) {
                        val list = withContext(Dispatchers.IO) {
                            GsonUtil.getMoshi().adapter(ModelPlayletSignList::class.java).fromJson(response)!!
                        }
                        // A missing list gives an empty map. For a repeated fileId, the last pSign
                        // wins.
                        val map = list.list?.associate { it.fileId to it.pSign } ?: emptyMap()
                        buildSourcesAndNotify(initJob, detail, map)
                    }

                    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                        // Sources are still built when signing fails, so setup continues without
                        // signatures.
                        buildSourcesAndNotify(initJob, detail, emptyMap())
                    }
                }
                post()
            }
        } else {
            buildSourcesAndNotify(initJob, detail, emptyMap())
        }
    }

    /** HTTP package payment */
    private suspend fun requestPackagePay(
        detail: ModelAnimeDetail,
        episodeId: Long,
        price: Float,
        cps: Int,
        isAutoPay: Int
    ) {
        try {
            ApiPostRequest("https://api.example/" + "api/anime/playlet/pk_pay").apply {
                params["anime_id"] = detail.animeId
                params["episode_id"] = episodeId
                // The price is sent in hundredths and truncated toward zero, so 2.5 becomes 250.
                params["price"] = (price * 100).toInt()
                params["cps"] = cps
                params["is_auto_pay"] = isAutoPay
                callback = object : ApiResultCode() {
                    override suspend fun success(response: String) {
                        // The flag is cleared on every path so another payment can start.
                        isPaying = false
                        val json = withContext(Dispatchers.IO) {
                            GsonUtil.getMoshi().adapter(ModelShortDramaPayResult::class.java).fromJson(response)!!
                        }
                        if (json.isSuccess) {
                            json.episodeId = episodeId
                            json.payType = 4
                            json.price = price
                            json.count = cps
                            json.isAuto = false
                            // Local pay state is updated before observers are notified, then the
                            // video data is fetched again.
                            updatePaySuccessState(detail, json, isAutoPay)
                            paySuccess.postValue(json)
                            fetchVideoData(detail.animeId)
                        } else {
                            // A parsed but unsuccessful reply goes through failure, carrying the
                            // server's code and msg.
                            failure(json.code, json.msg ?: "", false)
                        }
                    }

                    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                        isPaying = false
                        // Failures are also emitted through paySuccess, so observers must check
                        // the code.
                        paySuccess.postValue(ModelShortDramaPayResult().apply {
                            this.code = statusCode
                            this.msg = msg
                            this.episodeId = episodeId
                            this.payType = 4
                            this.price = price
                            this.count = cps
                            this.isAuto = false
                        })
                    }
                }
                post()
            }
        } catch (e: Exception) {
            isPaying = false
            e.printStackTrace()
        }
    }


    /** Play state pushed to the layers: whether a rewarded ad is loading. */
    @JsonClass(generateAdapter = true)
    data class ModelAdState(val isLoading: Boolean)

    /** One episode of a drama; the fields after the constructor are filled from its detail. */
    @JsonClass(generateAdapter = true)
    class ModelAnimeCPS(
        @Json(name = "id") val id: Long,
        @Json(name = "episode_index") val index: Int,
        /** 1 when the episode must be paid for. */
        @Json(name = "is_pay") val isPay: Int,
        /** 1 once the user has paid for it. */
        @Json(name = "is_paid") var isPaid: Int,
        @Json(name = "file_id") val fileId: String,
        /** Bit flags of the pay types the episode takes: bit n for pay type n (2, 4, 10). */
        @Json(name = "pay_num") val payNum: Int,
    ) : BaseModel(0) {
        var animeId: Int = 0
        var animeName: String = ""
        var descriptions: String = ""
        var cpCount: Int = 0
        var cover: String = ""
        var name: String = ""
        var pSign: String = ""

        /** A paid episode the user has not unlocked yet. */
        fun shouldPay(): Boolean = isPay == 1 && isPaid != 1

        private fun takes(payType: Int): Boolean = (payNum shr payType) and 1 == 1

        fun canUnlockByGems(): Boolean = takes(2)

        fun canUnlockByGemsPkg(): Boolean = takes(4)

        fun canUnlockByAd(): Boolean = takes(10)
    }

    @JsonClass(generateAdapter = true)
    data class ModelAnimeDetail(
        @Json(name = "anime_id") val animeId: Int = 0,
        val name: String = "",
        val cover: String = "",
        val completed: Int = 0,
        val category: String = "",
        @Json(name = "cp_count") val cpCount: Int = 0,
        val descriptions: String = "",
        /** Gems for one episode. */
        @Json(name = "diamond_price") val diamondPrice: Float = 0f,
        val cps: MutableList<ModelAnimeCPS>? = null,
        @Json(name = "is_favorite") val isFavorite: Int = 0,
        @Json(name = "pk_discount_ladder") val discountLadder: List<ModelDiscountLadder>? = null,
        /** 1 auto-pay on, 2 off. */
        @Json(name = "is_auto_pay") var isAutoPay: Int = 0,
        /** The user's gem balance. */
        var goods: Float = 0f,
    ) : APIModel()

    /** A package of minPayEpisode to maxPayEpisode episodes costs discount times the full price. */
    @JsonClass(generateAdapter = true)
    data class ModelDiscountLadder(
        @Json(name = "min_pay_episode") val minPayEpisode: Int,
        @Json(name = "max_pay_episode") val maxPayEpisode: Int,
        val discount: Double,
    ) : BaseModel(0)

    @JsonClass(generateAdapter = true)
    data class ModelPackagePayInfo(
        val unpaidCount: Int = 0,
        val pkgPrice: Float = 0f,
        val pkgOldPrice: Float = 0f,
        val highestDiscount: Double = 0.0,
    ) : BaseModel(0)

    @JsonClass(generateAdapter = true)
    data class ModelPlayletSign(
        @Json(name = "file_id") val fileId: String,
        val pSign: String,
    ) : BaseModel(0)

    @JsonClass(generateAdapter = true)
    class ModelPlayletSignList(val list: List<ModelPlayletSign>? = null) : APIModel()

    /**
     * The answer to a payment; the fields after discountLadder are not sent by the server but
     * filled in from the request.
     */
    @JsonClass(generateAdapter = true)
    class ModelShortDramaPayResult(
        /** The gem balance after paying. */
        val goods: Float = 0f,
        @Json(name = "pk_discount_ladder") val discountLadder: List<ModelDiscountLadder>? = null,
        var episodeId: Long = 0L,
        var payType: Int = 0,
        var isAuto: Boolean = false,
        var price: Float = 0f,
        var count: Int = 0,
        var leftAdCount: Int = 0,
    ) : APIModel()

    /** A typed value pushed to the layers: "speed" (valueStr), "favorite" (valueInt), "play_time" (valueFloat). */
    @JsonClass(generateAdapter = true)
    data class ModelShortInfo(
        val type: String,
        val valueStr: String = "",
        val valueInt: Int = 0,
        val valueFloat: Float = 0f,
    ) : BaseModel(0)
}
