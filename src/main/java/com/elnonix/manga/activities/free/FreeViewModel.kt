/*
 * Loads the free-books list page by page, flattens its sections into one row list for the screen,
 * and tracks how long the current free window has left. load() starts from a zero timestamp.
 * loadMode() continues from the timestamp the last response returned, so it relies on an earlier
 * successful call. Both publish a ListState on data, with isRefresh telling a fresh list from a
 * further page. Only load() posts the remaining milliseconds; startTimer() can then count them
 * down on millisLeft until onCleared() stops it.
 */
package com.elnonix.manga.activities.free

import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.model.ModelFreeItem as FreeItem
import com.elnonix.manga.model.ModelFree as FreeSection
import ua.GsonHolder
import ma.ApiCallback
import ma.ApiRequest
import unnamed.CountdownTimer
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ListState
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList as ListResult
import com.google.gson.reflect.TypeToken as a

class FreeViewModel : BaseListViewModel() {
    val data = MutableLiveData<ListState<FreeItem>>()
    /**
     * Milliseconds left in the free window, never negative; load() writes it once, then the timer
     * writes it on every tick.
     */
    val millisLeft = MutableLiveData<Long>()
    private var timer: CountdownTimer? = null
    fun load() {
        // Resetting to 0 makes this request fetch the first page, wherever earlier paging stopped.
        lastTimestamp = 0
        ApiRequest("api/new/find/freeBooks").apply {
            addParam("timestamp", lastTimestamp)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                    data.postValue(
                        ListState(
                            isRefresh = true,
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = isNetError
                        )
                    )
                }

                override fun onSuccess(response: String) {
                    val listResult: ListResult<FreeSection> =
                        GsonHolder.gson.fromJson(
                            response,
                            object : a<ListResult<FreeSection>>() {}.type
                        )
                    // Kept so the next loadMode() call asks for the page after this one.
                    lastTimestamp = listResult.timestamp
                    val items = mutableListOf<FreeItem>()
                    for (section in listResult.list) {
                        // A section header row is added only for sections that have entries, so
                        // empty sections leave nothing in the list.
                        if (!section.list.isNullOrEmpty()) {
                            items.add(FreeItem(name = section.name, type = section.type))
                        }
                        section.list?.forEach {
                            // Entries take ten times their section's type, so they can be told
                            // apart from the header row, which keeps the plain type. A section of
                            // type 2 gives a header of type 2 and entries of type 20. The entries
                            // are changed in place and reused as rows.
                            it.type = section.type.times(10)
                            items.add(it)
                        }
                    }
                    if (listResult.list.isNotEmpty() &&
                        !listResult.list[0].list.isNullOrEmpty()
                    ) {
                        // Time left is taken from the first entry of the first section only. An
                        // endTime 90000 ms after now posts 90000, while a past or missing endTime
                        // posts 0.
                        val timeLimit =
                            listResult.list[0].list?.get(0)?.endTime?.minus(System.currentTimeMillis())
                                ?: 0L
                        millisLeft.postValue(if (timeLimit > 0)timeLimit else 0)
                    } else {
                        millisLeft.postValue(0)
                    }
                    // nextPage true gives loadMode 1, and false gives 0.
                    data.postValue(
                        ListState(
                            isRefresh = true,
                            loadMode = if (listResult.nextPage) 1 else 0,
                            data = items
                        )
                    )
                }
            }
        }.execute()
    }

    /**
     * Fetches the next page with the timestamp kept from the last success. Unlike load(), it
     * leaves millisLeft alone and marks both results and failures with isRefresh false, so they
     * can be told apart from a refresh.
     */
    fun loadMode() {
        ApiRequest("api/new/find/freeBooks").apply {
            addParam("timestamp", lastTimestamp)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                    data.postValue(
                        ListState(
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = isNetError,
                            isRefresh = false
                        )
                    )
                }

                override fun onSuccess(response: String) {
                    val listResult: ListResult<FreeSection> =
                        GsonHolder.gson.fromJson(
                            response,
                            object : a<ListResult<FreeSection>>() {}.type
                        )
                    lastTimestamp = listResult.timestamp
                    val items = mutableListOf<FreeItem>()
                    // Same flattening as in load(): header rows only for non-empty sections, and
                    // entry types multiplied by ten.
                    for (section in listResult.list) {
                        if (!section.list.isNullOrEmpty()) {
                            items.add(FreeItem(name = section.name, type = section.type))
                        }
                        section.list?.forEach {
                            it.type = section.type.times(10)
                            items.add(it)
                        }
                    }
                    data.postValue(
                        ListState(
                            loadMode = if (listResult.nextPage) 1 else 0,
                            data = items,
                            isRefresh = false
                        )
                    )
                }
            }
        }.execute()
    }

    override fun onCleared() {
        // Stops the countdown so it no longer writes millisLeft once the ViewModel is gone.
        timer?.cancel()
        timer = null

        super.onCleared()
    }

    fun startTimer(time: Long) {
        // Cancelling first means only one countdown writes to millisLeft at a time.
        timer?.cancel()
        // A new timer each time, so the countdown starts from the time left now.
        timer = object : CountdownTimer(time) {
            override fun onTick(millis: Long) {
                // This uses value, not postValue, so these callbacks must run on the main thread,
                // as LiveData requires for setValue.
                millisLeft.value = millis
            }

            override fun onFinish() {
                // Sets 0 on finish, whatever value the last tick left.
                millisLeft.value = 0
            }

        }
        timer?.start()
    }
}
