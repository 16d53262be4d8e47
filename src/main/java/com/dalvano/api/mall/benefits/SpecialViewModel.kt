package com.dalvano.api.mall.benefits

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.dalvano.api.mall.R
import com.dalvano.api.mall.detail.MallDetailViewModel
import unnamed.AppContext
import ma.ApiCallback
import ma.ApiRequest
import gifts.BenefitItem
import gifts.LimitedGiftsResponse
import gifts.Special
import collect.CollectResponse
import t6.a_2
import ua.GsonHolder

class SpecialViewModel : BaseViewModel<LimitedGiftsResponse>() {

    /**
     * Remaining milliseconds, updated every tick. letTimeBegin holds only the starting duration
     * from loadData.
     */
    val untilNextTime = MutableLiveData<Long>()
    val letTimeBegin = MutableLiveData<Long>()
    val currentSpecial = MutableLiveData<Special>()

    private var timer: CountDownTimer? = null

    /**
     * Only this ViewModel posts results. Observers read it through the public getter.
     */
    var receiveResult =
        MutableLiveData<Result<ReceiveResult>>()
        private set

    val freeCardUseResult =
        MutableLiveData<Result<MallDetailViewModel.CardUsage>>()


    fun loadData() {
        ApiRequest("v1/snapUp/limitedGifts").apply {
            addParam(
                "userId", ViewModelProvider(
                    AppContext.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                )[UserViewModel::class.java].uid
            )
        }.apply {
            callback = object : ApiCallback.HttpCallback() {
                override fun onSuccess(json: String) {
                    val response = GsonHolder.gson.fromJson<LimitedGiftsResponse>(
                        json,
                        object : a_2<LimitedGiftsResponse>() {}.type
                    )
                    if (response.code == 1000) {
                        data.postValue(Result(value = response))
                        // The current special's state is reset to 0 before it is posted, so
                        // observers of currentSpecial never see its earlier state.
                        response.current().setState(0)
                        currentSpecial.postValue(response.current())
                        //待开始的时间点不为0,且为首个就是当前的特卖
                        var untilTime = response.current().beginTime() - System.currentTimeMillis()
                        if (untilTime > 0) {
                            letTimeBegin.postValue(untilTime)
                            untilNextTime.postValue(untilTime)
                            return
                        }
                        //取下一个判断
                        untilTime = response.next().beginTime() - System.currentTimeMillis()
                        if (untilTime > 0) {
                            letTimeBegin.postValue(untilTime)
                            untilNextTime.postValue(untilTime)
                        }
                    } else {
                        // Non-1000 codes go through the same failure path as network errors, with
                        // a fallback message when msg is null. The login flag is always false
                        // here.
                        onFailure(
                            response.code,
                            response.msg ?: AppContext.context()
                                .getString(R.string.error_load_data_network), false
                        )
                    }
                }

                override fun onFailure(code: Int, msg: String, flag: Boolean) {
                    data.postValue(Result(code, message = msg, requestLogin = flag))
                }
            }
            send()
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

    fun receive(special: BenefitItem) {
        ApiRequest("v1/snapUp/limitedGifts/collect").apply {
            addParam("activityId", special.activityId())
            addParam(
                "userId", ViewModelProvider(
                    AppContext.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                )[UserViewModel::class.java].uid
            )
        }.apply {
            callback = object : ApiCallback.HttpCallback() {
                override fun onSuccess(json: String) {
                    val response = GsonHolder.gson.fromJson<CollectResponse>(
                        json,
                        object : a_2<CollectResponse>() {}.type
                    )
                    if (response.code == 1000) {
                        // Mutates the caller's item before posting, so the posted result and any
                        // holder of the item already show one fewer left and the collected mark.
                        special.setCount(special.count() - 1)
                        special.markCollected()
                        receiveResult.postValue(Result(value = ReceiveResult(special, response)))
                        // credit the collected reward to the matching balance by item type
                        when (special.type()) {
                            1 -> {
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[UserViewModel::class.java].updateCoins(response.giftGoods)
                            }
                            2 -> {
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[UserViewModel::class.java].updateGems(response.goods)
                            }
                            3,
                            4,
                            5,
                            6 -> {
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[WalletViewModel::class.java].plusTotalTicket(response.ticketCount())
                            }
                            7 -> {
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[WalletViewModel::class.java]
                                    .plusTicketFragmentCount(response.ticketCount())
                            }
                            8,
                            9 ->
                                ViewModelProvider(
                                AppContext.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                            )[WalletViewModel::class.java].plusFreeCard(response.ticketCount())
                            10 ->
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[WalletViewModel::class.java].plusResupplyCard(response.ticketCount())
                            11 ->
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[WalletViewModel::class.java].plusPremiumTrialCard(response.ticketCount())
                            // The saving card is reloaded from the wallet instead of being
                            // incremented by a count.
                            12 ->
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[WalletViewModel::class.java].reloadSavingCard()
                        }
                    } else {
                        onFailure(
                            response.code,
                            response.msg ?: AppContext.context()
                                .getString(R.string.error_load_data_network), false
                        )
                    }
                }

                // The failure result always carries a null response but keeps the item, so
                // observers can tell which benefit failed.
                override fun onFailure(code: Int, msg: String, flag: Boolean) {
                    val result = ReceiveResult(special, null)
                    // A failure with this code forces the item's count to 0. The item is the
                    // caller's own object, so anything holding it sees none left. Other codes
                    // leave the count unchanged.
                    if (code == 102202100) result.item.setCount(0)
                    receiveResult.postValue(Result(code, result, msg, flag))
                }
            }
            send()
        }
    }

    /**
     * Equality and hash use the mutable item and result, so the hash can change if either property
     * is reassigned.
     */
    class ReceiveResult(var item: BenefitItem, var result: CollectResponse?) {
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
        timer = object : CountDownTimer(millis, 1000) {
            // Ends at 0 even when the last tick landed above 0.
            override fun onFinish() {
                untilNextTime.value = 0
            }

            override fun onTick(tick: Long) {
                untilNextTime.value = tick
            }

        }
        timer?.start()
    }

    fun useFreeCard(cardBagId: String) {
        ApiRequest("api/store/goods/usage").apply {
            addParam("cardBagId", cardBagId)
        }.apply {
            callback = object : ApiCallback.HttpCallback() {
                override fun onSuccess(json: String) {
                    val response = GsonHolder.gson.fromJson<MallDetailViewModel.UsageResponse>(
                        json,
                        object : a_2<MallDetailViewModel.UsageResponse>() {}.type
                    )
                    if (response.code == 1000) {
                        // The local free-card count is decremented only after a success response.
                        // Failures leave the wallet untouched.
                        freeCardUseResult.postValue(Result(value = response.usage()))
                        ViewModelProvider(
                            AppContext.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                        )[WalletViewModel::class.java].minusFreeCard()
                    } else {
                        onFailure(
                            response.code,
                            response.msg ?: AppContext.context()
                                .getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }

                override fun onFailure(code: Int, msg: String, flag: Boolean) {
                    freeCardUseResult.postValue(Result(code, message = msg, requestLogin = flag))
                }
            }
            send()
        }
    }
}
