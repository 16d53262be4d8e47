package com.elnonix.manga.task.mealsubsidy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiPostRequest
import unnamed.CountdownTimerDispatcher
import unnamed.ExcludeField
import unnamed.TaskHandle
import unnamed.JsonGenerate
import unnamed.BaseModel
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel

class MealSubsidyVM : ViewModel() {
    val mealData = MutableLiveData<Any>()
    private var timer: CountdownTimerDispatcher? = null
    private var job: TaskHandle? = null
    fun loadData() {
        // Clear the old countdown first, because startTimer only creates a timer while this field
        // is null; otherwise a reload could never restart it.
        timer?.cancel()
        timer = null
        viewModelScope.launch(Dispatchers.IO) {
            val request = ApiPostRequest("https://task.service.example/" + "api/task/breakfast/info")
            request.callback = LoadDataCallback(this@MealSubsidyVM)
            request.post()
        }
    }

    /**
     * Stop the countdown before the model is cleared, since the timer holds a reference to this
     * view model and would otherwise keep running after it.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    fun checkIn(giftId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = ApiPostRequest("https://task.service.example/" + "api/task/breakfast/sign")
            request.params["id"] = giftId
            request.callback = CheckInCallback(this@MealSubsidyVM)
            request.post()
        }
    }

    val recommendData = MutableLiveData<Any>()
    fun receiveExtra(giftId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = ApiPostRequest("https://task.service.example/" + "api/task/breakfast/sign_extra")
            request.params["id"] = giftId
            request.callback = ReceiveExtraCallback(this@MealSubsidyVM)
            request.post()
        }
    }

    fun loadRecommend() {
        viewModelScope.launch(Dispatchers.IO) {
            // The callback receives both the list and its size, which is 4 here.
            val list = listOf(1, 2, 2, 1)
            val size = list.size
            val request = HttpApiBuilder("api/new/task/booklist")
            request.callback = LoadRecommendCallback(this@MealSubsidyVM, list, size)
            request.post()
        }
    }

    val checkInData = MutableLiveData<Any>()
    val receiveExtraData = MutableLiveData<Any>()
    fun setCheckInPush(enable: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = ApiPostRequest("https://task.service.example/" + "api/task/breakfast/sign/enable")
            request.params["enable"] = enable
            request.callback = SetCheckInPushCallback(this@MealSubsidyVM)
            request.post()
        }
    }

    val checkInPushData = MutableLiveData<Any>()
    private var period: Int = 0

    // Starts the countdown only once; a running timer is left as it is.
    private suspend fun startTimer(time: Long) = withContext(Dispatchers.Main) {
        // A negative time never starts a countdown, but zero does.
        if (null == timer && time >= 0L) {
            timer = CountdownTimerDispatcher(time, this@MealSubsidyVM, 3)
            timer?.start()
        }
    }

    private val timerData = MutableLiveData<Any>()

    @JsonGenerate(generateAdapter = true)
    data class ModelMeal(
        var id: Int = 0,
        var state: Int = 0,
        val reward: Int = 0,
        val tms: Long = 0L,
        var enable: Boolean = false,
        val gifts: List<ModelMealGift>? = null,
        var currentId: Int = 0,
    ) : APIModel() {
        // All seven fields are compared, and gifts is compared element by element through
        // ModelMealGift.equals, so changing any gift's state makes two ModelMeal values unequal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelMeal) return false

            if (id != other.id) return false
            if (state != other.state) return false
            if (reward != other.reward) return false
            if (tms != other.tms) return false
            if (enable != other.enable) return false
            if (gifts != other.gifts) return false
            if (currentId != other.currentId) return false

            return true
        }

        // This must stay consistent with equals: every field compared there is mixed in here, in
        // the same order, using the 31 multiplier.
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + state
            result = 31 * result + reward
            result = 31 * result + tms.hashCode()
            result = 31 * result + enable.hashCode()
            // A null gifts list adds 0, while an empty list hashes to 1, which matches equals
            // treating null and empty as different.
            result = 31 * result + (gifts?.hashCode() ?: 0)
            result = 31 * result + currentId
            return result
        }
    }

    @JsonGenerate(generateAdapter = true)
    data class ModelMealGift(val id: Int = 0, val state: Int = 0) : BaseModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelMealGift) return false

            if (id != other.id) return false
            if (state != other.state) return false

            return true
        }

        /**
         * For example, id 2 and state 1 give 31 * 2 + 1 = 63.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + state
            return result
        }
    }

    @JsonGenerate(generateAdapter = true)
    data class ModelMealCheck(
        val id: Int = 0,
        val reward: Int = 0,
        val extra: Int = 0
    ) : APIModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelMealCheck) return false

            if (id != other.id) return false
            if (reward != other.reward) return false
            if (extra != other.extra) return false

            return true
        }

        /**
         * For example, id 1, reward 5 and extra 0 give (31 * 1 + 5) * 31 + 0 = 1116.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + reward
            result = 31 * result + extra
            return result
        }
    }

    @JsonGenerate(generateAdapter = true)
    data class ModelMealRecommend(
        val name: String = "",
        val cover: String = "",
        val bookId: String = "",
        val categoryStr: String = "",
        @field:ExcludeField(ignore = true) var recommendType: Int = 1,
        @ExcludeField(ignore = true) var categoryColor: Int = 0,
    ) : BaseModel()
}
