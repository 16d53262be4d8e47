package com.dalvano.api.mall.benefits

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.dalvano.api.mall.R
import com.dalvano.api.mall.detail.MallDetailViewModel
import com.dalvano.api.mall.detail.ModelExchangeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.CountdownTimerDispatcher
import unnamed.ResultInfo

/**
 * The benefits page's limited specials (v1/snapUp/limitedGifts, answered by [SpecialLoadCallback]),
 * their claims ([ExchangeReceiveCallback]) and the countdown to the next activity.
 */
class SpecialViewModel : ViewModel() {

    /** Each reply of the specials: a [ModelSpecial] payload, or the failure's code and message. */
    val data = MutableLiveData<ResultInfo>()

    /**
     * Remaining milliseconds, updated every tick. letTimeBegin holds only the starting duration
     * from loadData.
     */
    val untilNextTime = MutableLiveData<Long>()
    val letTimeBegin = MutableLiveData<Long>()
    val currentSpecial = MutableLiveData<ModelSpecialActivity>()

    private var timer: CountDownTimer? = null

    /**
     * Only this ViewModel posts results. Observers read it through the public getter.
     */
    var receiveResult =
        MutableLiveData<ResultInfo>()
        private set

    val freeCardUseResult =
        MutableLiveData<ResultInfo>()


    fun loadData() {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("v1/snapUp/limitedGifts").apply {
                callback = SpecialLoadCallback(this@SpecialViewModel)
            }.post()
        }
    }

    /**
     * Stops the countdown so it does not keep writing LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    fun receive(special: ModelSpecialDetail) {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("v1/snapUp/limitedGifts/collect").apply {
                params["activityId"] = special.activityId
                callback = ExchangeReceiveCallback(special, this@SpecialViewModel)
            }.post()
        }
    }

    /**
     * A claimed special and the server's answer (null when the claim failed). Equality and hash
     * use the mutable item and result, so the hash can change if either property is reassigned.
     */
    class ReceiveResult(var item: ModelSpecialDetail, var result: ModelExchangeResult?) {
        override fun toString(): String = buildString {
            append("ReceiveResult(item=")
            append(item)
            append(", result=")
            append(result)
            append(')')
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReceiveResult) return false
            if (item != other.item) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = item.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }
    }

    /**
     * Any running timer is cancelled first, so only one countdown updates untilNextTime. The ticks
     * use the value setter, so this must run on the main thread.
     */
    fun startTimer(millis: Long) {
        timer?.cancel()
        timer = null
        timer = CountdownTimerDispatcher(millis, this, 4)
        timer?.start()
    }

    fun useFreeCard(cardBagId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("api/store/goods/usage").apply {
                params["cardBagId"] = cardBagId
                callback = object : ApiResultCode() {
                    override suspend fun success(json: String) {
                        val response = fromJson<MallDetailViewModel.ModelFreeCardUseResult>(json)
                        if (response.code == 1000) {
                            // The local free-card count is decremented only after a success
                            // response. Failures leave the wallet untouched.
                            freeCardUseResult.postValue(ResultInfo(1000, response.limitedCard, ""))
                            AppContext.viewModel(WalletViewModel::class.java).reduceLimitedCard()
                        } else {
                            failure(
                                response.code,
                                response.msg ?: AppContext.getContext()
                                    .getString(R.string.error_load_data_network),
                                false
                            )
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
                        freeCardUseResult.postValue(ResultInfo(msg, flag, code, null))
                    }
                }
            }.post()
        }
    }
}
