/*
 * Issues the API requests on Dispatchers.IO in viewModelScope and holds their results in LiveData
 * fields. The response callbacks (ActivityLoadCallback, ReceiveActivityCallback,
 * ReceiveRecommendCallback, SubActivityCallback) write those results back. One
 * ActivityCountdownTimer is kept in countdownTimer. startCountdown creates it only while the field
 * is null, and only loadData and onCleared cancel and clear it, so a reload must come before a new
 * countdown. The nested data classes are Moshi codegen response models, and the receive and
 * subscribe callbacks change the item models in place.
 */
package com.elnonix.manga.explore.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.explore.featured.ModelFloating
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.model.APIModel
import unnamed.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FreeVm : BaseViewModel<FreeVm.ModelFree>() {

    val floatingData = MutableLiveData<ModelFloating>()
    var timeOffset: Long = 0
    /**
     * Non-null while a timer exists, and startCountdown ignores calls until loadData or onCleared
     * cancels the timer and sets this to null.
     */
    var countdownTimer: ActivityCountdownTimer? = null
    val countdownData = MutableLiveData<Long>()
    /**
     * Filled by ActivityLoadCallback with the sorted item list, or with an error result on
     * failure.
     */
    val activityListData =
        MutableLiveData<BaseListViewModel.ModelListResult<ModelFreeItem>>()
    /**
     * Holds only items with isSub set, in the order ActivityLoadCallback gives them.
     */
    val freeItemsData = MutableLiveData<List<ModelFreeItem>>()
    val subState = MutableLiveData<BaseViewModel.ModelResult<ModelFreeItem>>()
    val receiveState = MutableLiveData<BaseViewModel.ModelResult<ModelFreeItem>>()
    val receiveRecommendState = MutableLiveData<BaseViewModel.ModelResult<ModelRecommendResult>>()

    /**
     * Cancels the timer so that it stops ticking into this view model once the view model is
     * cleared.
     */
    override fun onCleared() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /**
     * When isFreeItem is false, ActivityLoadCallback also re-sorts the full list before publishing
     * it.
     */
    fun loadActivity(activityId: Long, isFreeItem: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/zeroshopping/list")
            builder.params["activityId"] = activityId
            builder.callback = ActivityLoadCallback(this@FreeVm, isFreeItem)
            builder.build()
        }
    }

    fun loadData() {
        // Clearing the timer first lets a later startCountdown create a fresh one.
        countdownTimer?.cancel()
        countdownTimer = null
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/zeroshopping/home")
            builder.callback = LoadDataCallback(this@FreeVm)
            builder.build()
        }
    }

    fun startCountdown(atMillis: Long) {
        countdownTimer ?: run {
            // A negative value starts nothing, while 0 still creates and starts a timer.
            if (atMillis >= 0) {
                countdownTimer = ActivityCountdownTimer(this@FreeVm, atMillis).apply {
                    start()
                }
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class ModelFree(
        var brand: String? = "",
        var serverTime: Long = System.currentTimeMillis(),
        var list: MutableList<ModelFreeActivity> = ArrayList(),
        var floating: ModelFloating? = null,
        var bookList: MutableList<ModelFreeRecommend> = ArrayList()
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelFreeActivity(
        var startTime: Long = 0,
        var endTime: Long = 0,
        var activityId: Long = 0
    ) : BaseModel()

    @JsonClass(generateAdapter = true)
    data class ModelFreeItem(
        var id: Long = 0,
        var activityId: Long = 0,
        var bookId: String = "",
        var name: String = "",
        var cover: String? = null,
        var category: String? = "",
        var tag: String? = "",
        var info: String? = "",
        var price: Float = 0f,
        var stocks: Int = 0,
        var salesVolume: Int = 0,
        var isReceived: Boolean = false,
        var isSub: Boolean = false,
        var freeTime: Long = 0,
        var freeTimestamp: Long = 0,
        var subTimestamp: Long = 0
    ) : BaseModel()

    @JsonClass(generateAdapter = true)
    data class ModelFreeRecommend(
        var bookId: String = "",
        var name: String? = "",
        var cover: String? = "",
        var tag: String? = "",
        var price: Float = 0f,
        var stocks: Int = 0,
        var salesVolume: Int = 0,
        var isReceived: Boolean = false,
        var freeTimestamp: Long = 0,
        var freeTime: Long = 0,
        var id: Long = 0
    ) : BaseModel()

    @JsonClass(generateAdapter = true)
    data class ModelReceiveResult(var freeTimestamp: Long = 0) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelRecommendResult(
        var item: ModelFreeRecommend,
        var receiveRecommendMdl: String = "",
        var receiveRecommendP: String = ""
    ) : BaseModel()
}
