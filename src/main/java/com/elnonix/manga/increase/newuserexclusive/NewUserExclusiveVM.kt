/*
 * Backs a new-user recall screen by calling recall endpoints on IO coroutines and posting each
 * outcome to LiveData. Page data goes to the base data value, and each other call has its own
 * result field. On failure, those calls post a ModelExclusiveDetail holding only code and msg.
 * Some results are also posted to a separate instance of this class kept in
 * AppContext.viewModelStore, so observers of that shared instance get recallDetail or
 * readerAcDetail. A CountDownTimer feeds countdownSeconds; startCountdown replaces any running
 * timer and onCleared cancels it.
 */
package com.elnonix.manga.increase.newuserexclusive

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.UserPreferences
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContext

class NewUserExclusiveVM : BaseViewModel<ModelExclusive>() {
    val receiveResult = MutableLiveData<ModelExclusiveDetail>()

    val setReaderAcResult = MutableLiveData<ModelExclusiveDetail>()

    val readerAcDetail = MutableLiveData<ModelExclusiveDetail>()

    val recallDetail = MutableLiveData<ModelExclusiveDetail>()

    /**
     * Receives millisUntilFinished values, which are milliseconds despite the name, and then 0
     * when the timer finishes.
     */
    val countdownSeconds = MutableLiveData<Long>()
    /**
     * Holds at most one timer; startCountdown cancels the old one before creating another.
     */
    private var countDownTimer: Countdown? = null

    // Posts the remaining time once per second and 0 when finished
    internal class Countdown(
        millisInFuture: Long,
        private val vm: NewUserExclusiveVM
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            vm.countdownSeconds.postValue(0L)
        }

        override fun onTick(millisUntilFinished: Long) {
            vm.countdownSeconds.postValue(millisUntilFinished)
        }
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/newuser/recall/page")
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // A failed load posts a Result with a null model, so observers must handle the
                    // missing ModelExclusive.
                    data.postValue(BaseViewModel.Result(code, null, msg, false))
                }

                override suspend fun success(json: String) {
                    val model = json.fromJson<ModelExclusive>()
                    // Replaces the parsed list with a mutable copy before it is posted.
                    model.list = model.list.toMutableList()
                    data.postValue(BaseViewModel.Result(model.code, model, model.msg.orEmpty(), false))
                }
            }
            builder.post()
        }
    }

    fun receive() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/newuser/recall/receive")
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    receiveResult.postValue(ModelExclusiveDetail().apply {
                        this.code = code
                        this.msg = msg
                    })
                }

                override suspend fun success(json: String) {
                    val model = json.fromJson<ModelExclusiveDetail>()
                    // Recall is marked handled on every successful HTTP response, even when
                    // model.isSuccess is false.
                    UserPreferences.markRecallHandled()
                    receiveResult.postValue(model)
                    // The same object already posted to receiveResult is changed here and then
                    // posted to the shared instance, so both observers may see type 1.
                    if (model.isSuccess) {
                        model.type = 1
                    }
                    // This instance comes from the app-wide AppContext store, not this
                    // screen's store, so observers elsewhere receive recallDetail.
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(NewUserExclusiveVM::class).recallDetail.postValue(model)
                }
            }
            builder.post()
        }
    }

    fun setIsReaderAc(isReaderAc: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/newuser/recall/list")
            builder.params["isReaderAc"] = isReaderAc
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    setReaderAcResult.postValue(ModelExclusiveDetail().apply {
                        this.code = code
                        this.msg = msg
                    })
                }

                override suspend fun success(json: String) {
                    val model = json.fromJson<ModelExclusiveDetail>()
                    // Only type 2 with positive freeCps reaches the shared readerAcDetail; the
                    // local setReaderAcResult always receives the model.
                    if (model.type == 2 && model.freeCps > 0) {
                        ViewModelProvider(
                            AppContext.viewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(NewUserExclusiveVM::class).readerAcDetail.postValue(model)
                    }
                    setReaderAcResult.postValue(model)
                }
            }
            builder.post()
        }
    }

    fun settingRecall(type: Int) {
        // Only sent within five days of the stored new-user time
        if (System.currentTimeMillis() - UserPreferences.getNewUserTime() >= 5 * 24 * 60 * 60 * 1000) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Marked handled before the request is made, so a failed request still counts as
            // handled.
            UserPreferences.markRecallHandled()
            val builder = APIBuilder("api/new/newuser/recall/setting")
            builder.params["type"] = type
            // postSynchronize blocks this IO coroutine until the response arrives; a failure posts
            // nothing at all.
            if (builder.postSynchronize().isSuccess) {
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(NewUserExclusiveVM::class).recallDetail.postValue(ModelExclusiveDetail(999))
            }
        }
    }

    /**
     * A value of 0 or less only cancels the current timer and posts nothing, so countdownSeconds
     * keeps its last value.
     */
    fun startCountdown(millis: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        if (millis <= 0L) return
        countDownTimer = Countdown(millis, this)
        countDownTimer?.start()
    }

    override fun onCleared() {
        // Cancelling stops ticks from posting to this ViewModel after it has been cleared.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }
}
