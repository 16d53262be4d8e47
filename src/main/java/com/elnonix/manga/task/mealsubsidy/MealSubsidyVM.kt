/*
 * Backs a meal-subsidy check-in screen: each action builds an APIBuilder request to a breakfast
 * task endpoint, attaches a callback that holds this view model, and posts it from a coroutine on
 * the IO dispatcher. The LiveData fields are what the screen observes. A single countdown timer is
 * shared state: loadData clears it before reloading, startTimer creates one only while none
 * exists, and onCleared stops it. The nested Moshi models describe the meal info, its gifts, a
 * check-in result and a recommended book.
 */
package com.elnonix.manga.task.mealsubsidy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass as JsonGenerate
import com.squareup.moshi.Json as ExcludeField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseModel
import unnamed.CountdownTimerDispatcher
import unnamed.ResultInfo
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class MealSubsidyVM : ViewModel() {
    val mealData = MutableLiveData<ResultInfo?>()
    private var timer: CountdownTimerDispatcher? = null

    /** The time left until the next meal can be claimed; 0 once it can. */
    val remainingMillis = MutableLiveData<Long>()

    /** The meal gift that the success popup claims the extra for. */
    var taskId: Int = 0

    /** The period of the loaded meal data, after a claimed period moved on to the next. */
    var currentPeriod: Int = 0

    fun loadData() {
        // The timer must be cancelled and nulled before reloading, because startTimer does nothing
        // while a timer exists, so a fresh countdown from the new data would otherwise be ignored.
        timer?.cancel()
        timer = null
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/task/breakfast/info")
            request.callback = LoadDataCallback(this@MealSubsidyVM)
            request.post()
        }
    }

    /**
     * Stops the countdown when the view model is destroyed, so it does not keep ticking after the
     * view model is gone.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    fun checkIn(giftId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/task/breakfast/sign")
            // The gift id is the only parameter; check-in, extra claim and push toggle each send
            // one value under their own key.
            request.params["id"] = giftId
            request.callback = CheckInCallback(this@MealSubsidyVM)
            request.post()
        }
    }

    val recommendListData = MutableLiveData<BaseListViewModel.ModelBaseList<ModelMealRecommend>>()
    fun receiveExtra(giftId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/task/breakfast/sign_extra")
            request.params["id"] = giftId
            request.callback = ReceiveExtraCallback(this@MealSubsidyVM)
            request.post()
        }
    }

    fun loadRecommend() {
        viewModelScope.launch(Dispatchers.IO) {
            // The fixed list 1, 2, 2, 1 and its size of 4 are handed to the callback together with
            // the request.
            val list = listOf(1, 2, 2, 1)
            val size = list.size
            val request = APIBuilder("api/new/task/booklist")
            request.callback = LoadRecommendCallback(this@MealSubsidyVM, list, size)
            request.post()
        }
    }

    val checkInData = MutableLiveData<ResultInfo>()
    val receiveExtraData = MutableLiveData<APIModel>()
    fun setCheckInPush(enable: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/task/breakfast/sign/enable")
            request.params["enable"] = enable
            request.callback = SetCheckInPushCallback(this@MealSubsidyVM)
            request.post()
        }
    }

    val checkInPushData = MutableLiveData<ResultInfo>()

    // Starts the countdown only once; a running timer is left as it is.
    internal suspend fun startTimer(time: Long) = withContext(Dispatchers.Main) {
        // A negative time starts nothing; a time of 0 still publishes 0 and starts a timer.
        if (null == timer && time >= 0L) {
            remainingMillis.value = time
            timer = CountdownTimerDispatcher(time, this@MealSubsidyVM, 3)
            timer?.start()
        }
    }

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
        /** The meal now (1 breakfast, 2 lunch, 3 dinner, 4 supper) and its state (2 claimed). */
        var period: Int = 0
        var status: Int = 0

        /** The time left until the meal opens, in milliseconds. */
        var countdown: Long = 0L
        var pushEnabled: Boolean = false
        var mealType: Int = 0

        /** The period as the server sent it, before a claimed period moves on. */
        var lastPeriod: Int = 0

        /**
         * Only the seven constructor properties are compared, so two meals that differ only in
         * period, status, countdown, pushEnabled, mealType or lastPeriod count as equal.
         */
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

        /**
         * Hashes the same seven properties that equals compares, folding each one in with a
         * multiplier of 31; a null gift list adds 0, which keeps the hash consistent with equals.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + state
            result = 31 * result + reward
            result = 31 * result + tms.hashCode()
            result = 31 * result + enable.hashCode()
            result = 31 * result + (gifts?.hashCode() ?: 0)
            result = 31 * result + currentId
            return result
        }
    }

    @JsonGenerate(generateAdapter = true)
    data class ModelMealGift(val id: Int = 0, val state: Int = 0) : BaseModel() {
        /**
         * Two gifts are equal when both id and state match; for id 3 and state 1, hashCode gives 3
         * * 31 + 1 = 94.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelMealGift) return false

            if (id != other.id) return false
            if (state != other.state) return false

            return true
        }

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
        /**
         * For id 1, reward 2 and extra 3, hashCode gives (1 * 31 + 2) * 31 + 3 = 1026.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelMealCheck) return false

            if (id != other.id) return false
            if (reward != other.reward) return false
            if (extra != other.extra) return false

            return true
        }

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
    ) : BaseModel() {
        /**
         * Read-only alias that returns bookId on every access.
         */
        val mangaId: String get() = bookId

        /** The badge or score a row shows, and its weight, set when the list arrives. */
        @Transient var weightIndex: Int = 0
        /**
         * Both fields are declared in the class body, so they are left out of the generated
         * equals, hashCode and copy; being transient, Moshi also skips them.
         */
        @Transient var weight: Int = 0
    }
}
