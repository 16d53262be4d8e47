/*
 * Loads the limited-gift listing, collects single gift items and spends free cards. Each one
 * builds an ApiRequest whose callback parses the JSON and posts a Result to a LiveData. loadData
 * publishes the response and the milliseconds until the current or next big activity begins.
 * startTimer, called separately with such a value, counts down into untilNextTime once a second. A
 * successful receive updates the item in place, then credits the shared UserViewModel or
 * WalletViewModel on the main thread. A response code other than 1000 is routed into the
 * callback's own onFailure, so observers see it like any other failure.
 */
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
import com.dalvano.api.mall.benefits.ModelSpecialDetail as BenefitItem
import com.dalvano.api.mall.benefits.ModelSpecial as LimitedGiftsResponse
import com.dalvano.api.mall.benefits.ModelSpecialActivity as Special
import com.dalvano.api.mall.detail.ModelExchangeResult as CollectResponse
import com.elnonix.manga.libbase.model.fromJson

class SpecialViewModel : BaseViewModel<LimitedGiftsResponse>() {

    /**
     * Remaining milliseconds before the next activity begins: loadData posts the first value, then
     * each timer tick overwrites it, and it ends at 0.
     */
    val untilNextTime = MutableLiveData<Long>()
    /**
     * Posted only by loadData, always with the same value it gives untilNextTime at that moment.
     */
    val letTimeBegin = MutableLiveData<Long>()
    /**
     * The current big activity, posted with its index reset to 0.
     */
    val currentSpecial = MutableLiveData<Special>()

    /**
     * At most one countdown is kept; startTimer replaces it and onCleared cancels it.
     */
    private var timer: CountDownTimer? = null

    /**
     * The private setter lets only this class replace the LiveData; a failure result still carries
     * the item so observers can refresh that row.
     */
    var receiveResult =
        MutableLiveData<Result<ReceiveResult>>()
        private set

    val freeCardUseResult =
        MutableLiveData<Result<MallDetailViewModel.ModelLimitCard>>()


    /**
     * Example: if bigActivity begins 60000 ms from now, 60000 goes to both timing LiveData and
     * nextBigActivity is never read; if both activities have already begun, neither timing
     * LiveData changes.
     */
    fun loadData() {
        ApiRequest("v1/snapUp/limitedGifts").apply {
            // The user view model comes from the provider keyed on AppContext.store, so every
            // lookup here returns the same instance for that store.
            addParam(
                "userId", ViewModelProvider(
                    AppContext.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                )[UserViewModel::class.java].uid
            )
        }.apply {
            callback = object : ApiCallback.HttpCallback() {
                override fun onSuccess(json: String) {
                    val response = fromJson<LimitedGiftsResponse>(json)
                    if (response.code == 1000) {
                        data.postValue(Result(1000, response, "", false))
                        // The response object has already been posted through data, so this reset
                        // is also visible to observers of data.
                        response.bigActivity.index = 0
                        currentSpecial.postValue(response.bigActivity)
                        //待开始的时间点不为0,且为首个就是当前的特卖
                        var untilTime = response.bigActivity.beginTime - System.currentTimeMillis()
                        if (untilTime > 0) {
                            letTimeBegin.postValue(untilTime)
                            untilNextTime.postValue(untilTime)
                            // Returning here keeps a still-pending current activity from being
                            // overridden by the next one.
                            return
                        }
                        //取下一个判断
                        untilTime = response.nextBigActivity.beginTime - System.currentTimeMillis()
                        // A gap of zero or less posts nothing, so earlier timing values stay as
                        // they were.
                        if (untilTime > 0) {
                            letTimeBegin.postValue(untilTime)
                            untilNextTime.postValue(untilTime)
                        }
                    } else {
                        // A null server message falls back to the localized network error text,
                        // and the flag is false.
                        onFailure(
                            response.code,
                            response.msg ?: AppContext.context()
                                .getString(R.string.error_load_data_network), false
                        )
                    }
                }

                override fun onFailure(code: Int, msg: String, flag: Boolean) {
                    data.postValue(Result(code, null, msg, flag))
                }
            }
            send()
        }
    }

    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    /**
     * The passed item is changed in place on success and on some failures, so any list holding it
     * sees the new state.
     */
    fun receive(special: BenefitItem) {
        ApiRequest("v1/snapUp/limitedGifts/collect").apply {
            addParam("activityId", special.activityId)
            addParam(
                "userId", ViewModelProvider(
                    AppContext.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                )[UserViewModel::class.java].uid
            )
        }.apply {
            callback = object : ApiCallback.HttpCallback() {
                override fun onSuccess(json: String) {
                    val response = fromJson<CollectResponse>(json)
                    if (response.code == 1000) {
                        // Example: stocks of 5 becomes 4 and isCollected becomes true on the same
                        // object that is then posted in receiveResult.
                        special.stocks -= 1
                        special.isCollected = true
                        receiveResult.postValue(Result(1000, ReceiveResult(special, response), "", false))
                        // credit the collected reward to the matching balance by item type
                        // The wallet and balances are set on the main thread (the request answers on its worker).
                        postOnUiThread { when (special.goodsCategory) {
                            1 -> {
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[UserViewModel::class.java].setOffsetX(response.giftGoods ?: 0F)
                            }
                            2 -> {
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[UserViewModel::class.java].setOffsetY(response.goods ?: 0F)
                            }
                            3,
                            4,
                            5,
                            6 -> {
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[WalletViewModel::class.java].addTickets(response.goodsNum ?: 0, false)
                            }
                            7 -> {
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[WalletViewModel::class.java]
                                    .addTicketFragments(response.goodsNum ?: 0)
                            }
                            8,
                            9 ->
                                ViewModelProvider(
                                AppContext.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                            )[WalletViewModel::class.java].addLimitedCard(response.goodsNum ?: 0)
                            10 ->
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[WalletViewModel::class.java].addSupplyCard(response.goodsNum ?: 0)
                            11 ->
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[WalletViewModel::class.java].addExperienceCard(response.goodsNum ?: 0)
                            // Category 12 adds no amount from the response and has the wallet
                            // reload its data instead.
                            12 ->
                                ViewModelProvider(
                                    AppContext.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                )[WalletViewModel::class.java].loadData()
                        } }
                    } else {
                        onFailure(
                            response.code,
                            response.msg ?: AppContext.context()
                                .getString(R.string.error_load_data_network), false
                        )
                    }
                }

                // This is reached both from the request layer and from non-1000 codes above. The
                // item goes back with a null result and isCollected left as it was.
                override fun onFailure(code: Int, msg: String, flag: Boolean) {
                    val result = ReceiveResult(special, null)
                    // Only this exact code zeroes the item's stock before the result is posted.
                    if (code == 102202100) result.item.stocks = 0
                    receiveResult.postValue(Result(code, result, msg, flag))
                }
            }
            send()
        }
    }

    /**
     * Two results are equal when both item and result are equal; a null result only equals another
     * null result.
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

        /**
         * Example: an item hash of h with a null result gives 31 * h + 0.
         */
        override fun hashCode(): Int {
            var hash = item.hashCode()
            hash = 31 * hash + (result?.hashCode() ?: 0)
            return hash
        }
    }

    /**
     * Cancelling first means repeated calls never leave two timers writing to untilNextTime. Ticks
     * use setValue, which LiveData accepts only on the main thread, so this must be called from
     * there.
     */
    fun startTimer(millis: Long) {
        timer?.cancel()
        timer = null
        timer = object : CountDownTimer(millis, 1000) {
            override fun onFinish() {
                // The last tick usually reports a value above 0, so onFinish sets the final 0.
                untilNextTime.value = 0
            }

            override fun onTick(tick: Long) {
                untilNextTime.value = tick
            }

        }
        timer?.start()
    }

    /**
     * Unlike the other two requests, this one sends only the card bag id and no user id.
     */
    fun useFreeCard(cardBagId: String) {
        ApiRequest("api/store/goods/usage").apply {
            addParam("cardBagId", cardBagId)
        }.apply {
            callback = object : ApiCallback.HttpCallback() {
                override fun onSuccess(json: String) {
                    val response = fromJson<MallDetailViewModel.ModelFreeCardUseResult>(json)
                    if (response.code == 1000) {
                        freeCardUseResult.postValue(Result(1000, response.limitedCard, "", false))
                        // The wallet's limited card count is reduced only after the server has
                        // confirmed the use with code 1000.
                        postOnUiThread { ViewModelProvider(
                            AppContext.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                        )[WalletViewModel::class.java].reduceLimitedCard() }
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
                    // On failure the card is posted as null and the wallet is left unchanged.
                    freeCardUseResult.postValue(Result(code, null, msg, flag))
                }
            }
            send()
        }
    }
}
