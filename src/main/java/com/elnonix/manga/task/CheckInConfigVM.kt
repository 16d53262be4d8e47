/*
 * Fetches the daily check-in configuration over HTTP and turns it into a display model with the
 * current entry, streak count, tomorrow's reward, and top and bottom rows of entries. loadCheckIn
 * runs the request on the IO dispatcher, and the listener either derives these values or posts a
 * fallback model carrying the error code and message. After a successful load, a CheckInTimer is
 * started on the main thread for the time left until the next day boundary. onCleared cancels that
 * timer.
 */
package com.elnonix.manga.task

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import unnamed.BaseModel
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckInConfigVM : ViewModel() {

    /**
     * Cancelled at the start of every loadCheckIn before a new coroutine is launched.
     */
    private var loadJob: Job? = null
    /**
     * Replaced after each successful load and cancelled in onCleared.
     */
    private var timer: CheckInTimer? = null

    val checkIn = MutableLiveData<ModelCheckInList>()

    override fun onCleared() {
        timer?.cancel()
        timer = null
    }

    fun loadCheckIn() {
        // Clears the current entry on any value already shown and posts it again before the new
        // request starts.
        checkIn.value?.apply {
            currentCheckIn = null
            checkIn.postValue(this)
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val ids = ArrayList<Int>()
            ids.add(0)
            val builder = APIBuilder("https://task.app.example/" + "api/task/sign/info")
            builder.params["experiment_group_ids"] = ids
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, cache: Boolean) {
                    // The fallback model has seven days and an empty list, so observers can still
                    // read code and msg.
                    checkIn.postValue(ModelCheckInList(
                        days = 7,
                        list = ArrayList()
                    ).apply {
                        this.code = code
                        this.msg = msg
                    })
                }

                override suspend fun success(response: String) {
                    val data = fromJson<ModelCheckInList>(response)
                    if (data.isSuccess()) {
                        // The current entry is the last one with a positive state, and the streak
                        // counts only entries with state 2.
                        data.currentCheckIn = data.list?.lastOrNull { it.state > 0 }
                        data.continuousDays = data.list?.count { it.state == 2 } ?: 0
                        // When the current entry is day 30, the last entry's reward is used;
                        // otherwise the reward of the first entry with state 0 is used.
                        data.tomorrowReward = if (data.currentCheckIn?.n == 30) {
                            data.list?.lastOrNull()?.reward ?: 0
                        } else {
                            data.list?.find {
                                it.state == 0
                            }?.reward ?: 0
                        }
                        // A null days value is treated as 8 and passes this test. Example: current
                        // 12 gives 6 + (12-1-6)/5*5 = 11, so the top row is days 11 to 16. Current
                        // 7 gives 6 to 11, current below 7 gives 1 to 6, and current above 21
                        // gives 21 to 26.
                        if ((data.days ?: 8) > 6 && data.continuousDays >= 7) {
                            // First day of the six-day block shown on top, stepping by five days
                            val current = data.currentCheckIn?.n ?: 1
                            val start = if (current < 7) 1 else {
                                if (current > 21) 21 else {
                                    6 + (current - 1 - 6) / 5 * 5
                                }
                            }

                            data.topCheckInList = data.list?.filter {
                                it.n in start..start + 5
                            }?.toMutableList() ?: ArrayList()

                            // With start 11, next is 17. Multiples of 7 in 18..21 give 21, and day
                            // 30 is appended. That leaves room for two more entries, which are
                            // filled from 17 and 18. With start 21, next is 27, the 28..21 range
                            // is empty, and days 27 to 29 are filled in before 30.
                            val next = start + 6
                            val newList = data.list?.filter {
                                it.n in (next + 1)..21
                                        && it.n % 7 == 0
                            }?.toMutableList() ?: ArrayList()
                            newList.addAll(data.list?.filter {
                                it.n == 30
                            } ?: emptyList())

                            // Fill the bottom row up to four entries with the following days
                            val remainder = 4 - newList.size
                            if (remainder > 0) {
                                val fillList = data.list?.filter {
                                    it.n in next until next + remainder
                                }?.toMutableList() ?: ArrayList()
                                data.bottomCheckInList = fillList
                                data.bottomCheckInList.addAll(newList)
                            } else {
                                // Reached when the multiples of 7 and day 30 already make four or
                                // more entries.
                                data.bottomCheckInList = newList
                            }
                        } else {
                            // Below a seven-day streak, the top row holds days up to 7 and the
                            // bottom row holds days 14, 21 and 30 in that order.
                            data.topCheckInList = data.list?.filter {
                                it.n <= 7
                            }?.toMutableList() ?: ArrayList()

                            data.bottomCheckInList = data.list?.filter {
                                it.n == 14
                            }?.toMutableList() ?: ArrayList()
                            data.bottomCheckInList.addAll(data.list?.filter {
                                it.n == 21
                            } ?: emptyList())
                            data.bottomCheckInList.addAll(data.list?.filter {
                                it.n == 30
                            } ?: emptyList())
                        }
                        // Flips the bottom row, for example [17, 18, 21, 30] becomes [30, 21, 18,
                        // 17], through a reversed view backed by the same list.
                        data.bottomCheckInList = data.bottomCheckInList.asReversed()
                        checkIn.postValue(data)
                        withContext(Dispatchers.Main) {
                            // Time left until the next day boundary
                            val interval =
                                86400000L - System.currentTimeMillis() % 86400000
                            timer?.cancel()
                            timer = null
                            if (interval > 0) {
                                timer = CheckInTimer(interval, this@CheckInConfigVM)
                                    .apply { start() }
                            }
                        }
                    } else {
                        // Routes a non-success response through the same fallback path. A string
                        // resource is used when the server sends no message.
                        failure(
                            data.code,
                            data.msg ?: BaseApp.get().getString(R.string.network_server_error),
                            false
                        )
                    }
                }
            }
            builder.get()
        }
    }

    /**
     * Fields marked ignore are not parsed from JSON and are filled in locally.
     */
    @JsonClass(generateAdapter = true)
    data class ModelCheckInList(
        var enable: Boolean? = false,
        var days: Int?,
        var list: List<ModelCheckIn>?,
        @Json(ignore = true)
        var currentCheckIn: ModelCheckIn? = null,
        @Json(ignore = true)
        var continuousDays: Int = 0,
        @Json(ignore = true)
        var topCheckInList: List<ModelCheckIn> = ArrayList(),
        @Json(ignore = true)
        var bottomCheckInList: MutableList<ModelCheckIn> = ArrayList(),
        @Json(ignore = true)
        var currentCheckInList: List<ModelCheckIn> = ArrayList(),
        @Json(ignore = true)
        var nextCheckInList: List<ModelCheckIn> = ArrayList(),
        @Json(ignore = true)
        var rightCheckIn: ModelCheckIn? = null,
        @Json(ignore = true)
        var tomorrowReward: Int = 0
    ) : APIModel()

    /**
     * The code treats state 0 as the entry whose reward comes next, any positive state as reached,
     * and state 2 as counted toward the streak.
     */
    @JsonClass(generateAdapter = true)
    data class ModelCheckIn(
        var n: Int = 0,
        var reward: Int = 0,
        var state: Int = 0
    ) : BaseModel() {

        /**
         * Sets state to 2 whatever countRemind holds.
         */
        fun updateState(countRemind: Int) {
            state = 2
        }
    }
}
