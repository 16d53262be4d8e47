package com.elnonix.manga.explore.free

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.explore.featured.ModelFloating
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiResultCode
import unnamed.BaseModel
import unnamed.CountdownTimerDispatcher
import unnamed.ResultInfo

/**
 * The limited-time free page: the page (api/new/zeroshopping/home: banner, up to three activities
 * by start time, the floating entry and up to nine recommended books still in stock) reaches
 * [banners], the floating entry [recommends], the time left before the first activity starts
 * [category] (ticking each second); one activity's books (api/new/zeroshopping/list) reach
 * [activityLiveData]; claiming a book of an activity [receiveResultLiveData], a recommended book
 * [freeResult], a reminder [subLiveData]. Each result is a ResultInfo: code 1000 with its payload,
 * or the failure's code and message (with the item it was for).
 */
class FreeVm : BaseViewModel<Any>() {
    val dataLiveData = MutableLiveData<ModelFloating?>()
    val activityLiveData = MutableLiveData<ResultInfo>()
    val receiveLiveData = MutableLiveData<ResultInfo>()
    val recommendLiveData = MutableLiveData<ResultInfo>()
    val subLiveData = MutableLiveData<ResultInfo>()

    val receiveResultLiveData = MutableLiveData<ResultInfo>()
    val recommendReceiveLiveData = MutableLiveData<ResultInfo>()

    /** The page's answer (payload [ModelFree]). */
    val banners = MutableLiveData<ResultInfo>()
    /** Milliseconds left before the first activity starts; 0 when it starts. */
    val category = MutableLiveData<Long>()
    /** The floating entry to show. */
    val recommends: MutableLiveData<ModelFloating?> get() = dataLiveData
    /** A recommended book's claim (payload [ModelRecommendResult]). */
    val freeResult: MutableLiveData<ResultInfo> get() = recommendReceiveLiveData

    /** The local clock minus the server's (plus 2 s), which the activity times are shifted by. */
    var lastRefreshTime = 0L
    var serverTime = 0L
    var countDownTimer: CountdownTimerDispatcher? = null

    fun loadData() {
        // The timer is cleared as well as cancelled because startCountDown only creates a new
        // timer while the field is null, so a reload makes room for a fresh countdown.
        countDownTimer?.cancel()
        countDownTimer = null
        // The request runs on the IO dispatcher inside viewModelScope, so the coroutine is
        // cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/zeroshopping/home")
            request.callback = object : ApiResultCode() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    banners.postValue(ResultInfo(msg, shouldCheckNetwork, code, null))
                }

                override suspend fun success(result: String) {
                    val page = result.fromJson<ModelFree>()
                    if (page.code != 1000) {
                        failure(page.code, page.msg ?: "", false)
                        return
                    }
                    // Offset between the local clock and the server time, applied to all activity
                    // times.
                    serverTime = page.serverTime
                    lastRefreshTime = System.currentTimeMillis() - page.serverTime + 2000
                    page.list.forEach {
                        it.startTime += lastRefreshTime
                        it.endTime += lastRefreshTime
                    }
                    // Only the three earliest-starting activities are kept.
                    page.list = page.list.sortedBy { it.startTime }.take(3).toMutableList()
                    page.floating?.takeIf { it.show }?.let { dataLiveData.postValue(it) }
                    // Claimed books and books out of stock are dropped, keeping at most 9.
                    page.bookList = page.bookList.asSequence()
                        .filter { !it.isReceived }
                        .filter { it.salesVolume < it.stocks }
                        .take(9)
                        .toMutableList()
                    banners.postValue(ResultInfo(1000, page, ""))
                }
            }
            request.post()
        }
    }

    fun startCountDown(time: Long) {
        // At most one timer runs at a time and a negative time is ignored. Calling again while a
        // timer exists does nothing until loadData or onCleared clears it.
        if (countDownTimer == null && time >= 0){
            countDownTimer = CountdownTimerDispatcher(time, this@FreeVm, 2)
            countDownTimer?.start()
        }
    }

    /** The form the page's callers use. */
    fun startCountdown(time: Long) = startCountDown(time)

    /** Stops the countdown and makes room for a new one (the test category page's free row). */
    fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun loadActivity(activityId: Long, isFreeItem: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/zeroshopping/list")
            request.params["activityId"] = activityId
            request.callback = object : ApiResultCode() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    activityLiveData.postValue(ResultInfo(msg, shouldCheckNetwork, code, null))
                }

                override suspend fun success(result: String) {
                    val page = result.fromJson<BaseListViewModel.ModelBaseList<ModelFreeItem>>()
                    if (page.code != 1000) {
                        failure(page.code, page.msg ?: "", false)
                        return
                    }
                    activityLiveData.postValue(ResultInfo(1000, page.list, ""))
                }
            }
            request.post()
        }
    }

    fun receiveActivity(item: ModelFreeItem) {
        claim(
            "api/new/zeroshopping/receive", mapOf("activityId" to item.activityId, "id" to item.id),
            receiveResultLiveData, item,
            claimed = { answer ->
                item.isReceived = true
                // The book is marked claimed with its free time, and one more copy is gone.
                answer?.let { item.freeTimestamp = it.freeTimestamp; item.salesVolume++ }
            },
            soldOut = { item.salesVolume = item.stocks }
        )
    }

    fun receiveRecommend(item: ModelFreeRecommend, receiveRecommendMdl: String, receiveRecommendP: String) {
        // Bundles the item with the two caller strings so the result carries them back.
        val bundle = ModelRecommendResult(
            item = item,
            receiveRecommendMdl = receiveRecommendMdl,
            receiveRecommendP = receiveRecommendP
        )
        claim(
            "api/new/zeroshopping/recommend/receive", mapOf("id" to item.id),
            recommendReceiveLiveData, bundle,
            claimed = { answer ->
                item.isReceived = true
                answer?.let { item.freeTimestamp = it.freeTimestamp; item.salesVolume++ }
            },
            soldOut = { item.salesVolume = item.stocks }
        )
    }

    fun subActivity(item: ModelFreeItem, diffTime: Long) {
        // 1 subscribes, 0 cancels an existing subscription; the type comes from isSub as it is
        // when the request is built.
        val type = if (!item.isSub) 1 else 0
        val failure = { code: Int, msg: String, check: Boolean ->
            subLiveData.postValue(ResultInfo(msg, check, code, item))
        }
        request("api/new/zeroshopping/sub", mapOf("activityId" to item.activityId, "id" to item.id, "type" to type), failure) { result ->
            val answer = result.fromJson<APIModel>()
            if (answer.code != 1000) {
                failure(answer.code, answer.msg ?: "", false)
                return@request
            }
            // Success sets the local state from the request's type; subscribing also records now
            // plus diffTime as the subscribe time.
            if (type == 0) {
                item.isSub = false
            } else {
                item.isSub = true
                item.subTimestamp = System.currentTimeMillis() + diffTime
            }
            subLiveData.postValue(ResultInfo(1000, item, ""))
        }
    }

    /**
     * A claim (of an activity's book or a recommended one) posted to [path]; its [payload] reaches
     * [result]. The server answers "already claimed" (1102) and "none left" (1109) with their own
     * codes: the first counts as claimed ([claimed] without an answer), the second marks the book
     * gone ([soldOut]).
     */
    private fun claim(
        path: String, params: Map<String, Any>, result: MutableLiveData<ResultInfo>, payload: Any,
        claimed: (ModelReceiveResult?) -> Unit, soldOut: () -> Unit
    ) {
        request(path, params, { code, msg, check ->
            when (code) {
                1102 -> {
                    claimed(null)
                    result.postValue(ResultInfo(1000, payload, ""))
                }
                1109 -> {
                    soldOut()
                    result.postValue(ResultInfo(msg, check, 1109, payload))
                }
                else -> result.postValue(ResultInfo(msg, check, code, payload))
            }
        }) { answer ->
            claimed(answer.fromJson<ModelReceiveResult>())
            result.postValue(ResultInfo(1000, payload, ""))
        }
    }

    /** Posts [path] with [params] on the IO dispatcher inside viewModelScope. */
    private fun request(
        path: String, params: Map<String, Any>,
        onFailure: (code: Int, msg: String, shouldCheckNetwork: Boolean) -> Unit,
        onSuccess: (String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder(path)
            request.params.putAll(params)
            request.callback = object : ApiResultCode() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) =
                    onFailure(code, msg, shouldCheckNetwork)

                override suspend fun success(result: String) = onSuccess(result)
            }
            request.post()
        }
    }

    /**
     * Stops the countdown so it does not keep running after the view model is gone.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    /**
     * serverTime falls back to the device clock when the response omits it. Both lists default to
     * empty mutable lists, never null.
     */
    @JsonClass(generateAdapter = true)
    data class ModelFree(
        val brand: String? = "",
        val serverTime: Long = System.currentTimeMillis(),
        var list: MutableList<ModelFreeActivity> = mutableListOf(),
        val floating: ModelFloating? = null,
        var bookList: MutableList<ModelFreeRecommend> = mutableListOf()
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelFreeActivity(
        var startTime: Long = 0,
        var endTime: Long = 0,
        val activityId: Long = 0
    ) : BaseModel()

    @JsonClass(generateAdapter = true)
    data class ModelFreeItem(
        val id: Long = 0,
        val activityId: Long = 0,
        val bookId: String = "",
        val name: String = "",
        val cover: String? = null,
        val category: String? = "",
        val tag: String? = "",
        val info: String? = "",
        val price: Float = 0f,
        val stocks: Int = 0,
        var salesVolume: Int = 0,
        var isReceived: Boolean = false,
        var isSub: Boolean = false,
        val freeTime: Long = 0,

        var freeTimestamp: Long = 0,
        var subTimestamp: Long = 0
    ) : BaseModel()

    @JsonClass(generateAdapter = true)
    data class ModelFreeRecommend(
        val bookId: String = "",
        val name: String? = "",
        val cover: String? = "",
        val tag: String? = "",
        val price: Float = 0f,
        val stocks: Int = 0,
        var salesVolume: Int = 0,
        var isReceived: Boolean = false,
        var freeTimestamp: Long = 0,
        val freeTime: Long = 0,

        val id: Long = 0
    ) : BaseModel()

    @JsonClass(generateAdapter = true)
    data class ModelReceiveResult(
        val freeTimestamp: Long = 0
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelRecommendResult(
        val item: ModelFreeRecommend,
        val receiveRecommendMdl: String = "",
        val receiveRecommendP: String = ""
    ) : BaseModel()
}
