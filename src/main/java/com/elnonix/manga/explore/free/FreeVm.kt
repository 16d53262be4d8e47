package com.elnonix.manga.explore.free

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.explore.featured.ModelFloating
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BaseModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.CountdownTimerDispatcher
import unnamed.JsonGenerate
import androidx.lifecycle.MutableLiveData

class FreeVm : BaseViewModel() {
    val dataLiveData = r63<Any>()
    val activityLiveData = r63<Any>()
    val receiveLiveData = r63<Any>()
    val recommendLiveData = r63<Any>()
    val subLiveData = r63<Any>()

    val receiveResultLiveData = r63<Any>()
    val recommendReceiveLiveData = r63<Any>()

    var lastRefreshTime = 0L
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
            request.listener = FreeDataCallback(this@FreeVm)
            request.execute()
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

    fun loadActivity(activityId: Long, isFreeItem: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/zeroshopping/list")
            request.params["activityId"] = activityId
            request.listener = FreeActivityCallback(this@FreeVm, isFreeItem)
            request.execute()
        }
    }

    fun receiveActivity(item: ModelFreeItem) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/zeroshopping/receive")
            request.params["activityId"] = item.activityId
            request.params["id"] = item.id
            request.listener = FreeReceiveActivityCallback(item, this@FreeVm)
            request.execute()
        }
    }

    fun receiveRecommend(item: ModelFreeRecommend, receiveRecommendMdl: String, receiveRecommendP: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Bundles the item with the two caller strings so the callback gets them back together
            // with the response.
            val result = ModelRecommendResult(
                item = item,
                receiveRecommendMdl = receiveRecommendMdl,
                receiveRecommendP = receiveRecommendP
            )
            val request = HttpApiBuilder("api/new/zeroshopping/recommend/receive")
            request.params["id"] = item.id
            request.listener = FreeRecommendCallback(result, this@FreeVm, item)
            request.execute()
        }
    }

    fun subActivity(item: ModelFreeItem, diffTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // 1 subscribes, 0 cancels an existing subscription
            val type = if (!item.isSub) {
                1
            } else {
                0
            }
            // The type comes from isSub as it is when the request is built. The same item goes to
            // the callback, which receives diffTime unchanged.
            val request = HttpApiBuilder("api/new/zeroshopping/sub")
            request.params["activityId"] = item.activityId
            request.params["id"] = item.id
            request.params["type"] = type
            request.listener = SubscribeCallback(item, diffTime, this@FreeVm)
            request.execute()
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
    @JsonGenerate(generateAdapter = true)
    data class ModelFree(
        val brand: String? = "",
        val serverTime: Long = System.currentTimeMillis(),
        var list: MutableList<ModelFreeActivity> = mutableListOf(),
        val floating: ModelFloating? = null,
        var bookList: MutableList<ModelFreeRecommend> = mutableListOf()
    ) : APIModel()

    @JsonGenerate(generateAdapter = true)
    data class ModelFreeActivity(
        var startTime: Long = 0,
        var endTime: Long = 0,
        val activityId: Long = 0
    ) : BaseModel()

    @JsonGenerate(generateAdapter = true)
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

    @JsonGenerate(generateAdapter = true)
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

    @JsonGenerate(generateAdapter = true)
    data class ModelReceiveResult(
        val freeTimestamp: Long = 0
    ) : APIModel()

    @JsonGenerate(generateAdapter = true)
    data class ModelRecommendResult(
        val item: ModelFreeRecommend,
        val receiveRecommendMdl: String = "",
        val receiveRecommendP: String = ""
    ) : BaseModel()
}
