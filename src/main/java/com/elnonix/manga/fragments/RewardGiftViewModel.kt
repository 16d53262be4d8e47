/*
 * Sends a reward gift payment for a manga and reports the outcome through four LiveData fields.
 * pay checks the local balance first and sends a request only when the balance covers sendCount
 * times the price. The reply's code then decides between a sent gift, a not-enough-coins signal or
 * a toast, and both known codes refresh the shared user wallet. reset swaps in fresh LiveData
 * objects, so observers must be attached again after calling it.
 */
package com.elnonix.manga.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import lib.manga.app.base.model.GiftItem
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.getAppContext
import ua.GsonHolder
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import app.manga.core.model.gift.PayResponse
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel

class RewardGiftViewModel : ViewModel() {
    var rewardGiftSend = MutableLiveData<GiftItem>()
        private set
    var loading = MutableLiveData<Boolean>()
        private set
    var coinsNotEnough = MutableLiveData<Int>()
        private set
    var toast = MutableLiveData<String>()

    fun pay(mangaId: String, gift: GiftItem, sendCount: Int, source: Int) {
        // Example: 3 gifts priced 50 cost 150; a balance of 100 stops below and posts the gift
        // type to coinsNotEnough without sending any request.
        val price = sendCount * gift.price
        // Type 1 gifts are checked against novelCoinBalance, all other types against novelCoinPay.
        val balance = if (gift.type == 1) {
            AppConfig.novelCoinBalance
        } else {
            AppConfig.novelCoinPay
        }
        if (balance < price) {
            // Set with value rather than postValue, so pay must run on the main thread; the same
            // holds for loading below.
            coinsNotEnough.value = gift.type
            return
        }
        loading.value = true
        val request = ApiRequest("api/new/rewards/book/pay")
        request.param("mangaId", mangaId)
        request.param("goodsId", gift.id)
        request.param("goodsNum", sendCount)
        request.param("goodsPrice", gift.price)
        request.param("goodsType", gift.type)
        request.callback = object : ApiClient.ApiCallback() {
            override fun onError(code: Int, msg: String, showToast: Boolean) {
                loading.postValue(false)
                toast.postValue(msg)
            }

            override fun success(response: String) {
                val result =
                    GsonHolder.gson.fromJson<PayResponse>(response, PayResultTypeToken().type)
                // Codes 1201 and 1000 both refresh the wallet from the reply before posting; any
                // other code is routed through onError.
                when (result.code) {
                    1201 -> {
                        // Fetched from the app-wide store so the wallet update reaches the
                        // app-scoped UserViewModel instance.
                        ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                            .reloadUserWallet(result.wallet)
                        loading.postValue(false)
                        coinsNotEnough.postValue(gift.type)
                    }
                    1000 -> {
                        ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                            .reloadUserWallet(result.wallet)
                        loading.postValue(false)
                        rewardGiftSend.postValue(gift)
                    }
                    else -> {
                        // Falls back to a local network-error string when the reply carries no
                        // message, so the toast always has text.
                        onError(
                            result.code,
                            result.msg ?: getAppContext().getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }
            }
        }
        request.post()
    }

    fun reset() {
        // These are new instances, so anything observing the old ones stops receiving values.
        rewardGiftSend = MutableLiveData<GiftItem>()
        loading = MutableLiveData<Boolean>()
        coinsNotEnough = MutableLiveData<Int>()
        toast = MutableLiveData<String>()
    }
}
