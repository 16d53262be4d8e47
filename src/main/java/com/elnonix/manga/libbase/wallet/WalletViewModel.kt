package com.elnonix.manga.libbase.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.AppContext

class WalletViewModel : BaseViewModel<ModelWallet>() {

    val pointsUpdated = MutableLiveData(false)
    val giftsUpdated = MutableLiveData(false)
    val couponsUpdated = MutableLiveData(false)
    val coinsUpdated = MutableLiveData(false)
    val ticketsUpdated = MutableLiveData(false)

    /**
     * All flags are reset before the request. On failure they stay false and the wallet data is
     * left unchanged.
     */
    fun loadData() {
        pointsUpdated.postValue(false)
        giftsUpdated.postValue(false)
        couponsUpdated.postValue(false)
        coinsUpdated.postValue(false)
        ticketsUpdated.postValue(false)
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/user/wallet")
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                }

                override suspend fun success(response: String) {
                    val wallet = withContext(Dispatchers.Default) {
                        // Resolve the generic type argument, falling back to ModelWallet
                        val genericSuperclass = object : MoshiTypeReference<ModelWallet>() {}.javaClass.genericSuperclass
                        val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                            ?: ModelWallet::class.java
                        MoshiProvider.getMoshi().adapter<ModelWallet>(type).fromJson(response)!!
                    }
                    // Goods go to the UserViewModel in the app-wide store, so every screen that
                    // shares it sees them.
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    )[UserViewModel::class.java].updateGoods(wallet.goods, wallet.giftGoods)
                    liveData.postValue(BaseViewModel.ModelData(data = wallet))
                }
            }
            builder.request()
        }
    }

    fun addBalance(num: Int = 1, isGift: Boolean = true) {
        // Edits the current wallet in place and posts that same object. With no wallet loaded
        // nothing changes, yet pointsUpdated is still set.
        liveData.value?.apply {
            data?.apply {
                balance += num
                if (isGift) {
                    giftCoins += num
                }
            }
            liveData.postValue(this)
        }
        pointsUpdated.postValue(true)
    }

    fun deductBalance(num: Int, isGift: Boolean) {
        liveData.value?.apply {
            data?.apply {
                balance -= num
                // Clamped at zero: a balance of 3 minus 5 gives 0, not -2.
                if (balance < 0) {
                    balance = 0
                }
                if (isGift) {
                    giftCoins -= num
                    if (giftCoins < 0) {
                        giftCoins = 0
                    }
                }
            }
            liveData.postValue(this)
        }
        pointsUpdated.postValue(true)
    }

    fun addCoins(num: Int) {
        liveData.value?.apply {
            data?.apply {
                coins += num
            }
            liveData.postValue(this)
        }
        coinsUpdated.postValue(true)
    }
    fun addBonus(num: Int) {
        liveData.value?.apply {
            data?.apply {
                bonus += num
            }
            liveData.postValue(this)
        }
        couponsUpdated.postValue(true)
    }
    fun addCredits(num: Int) {
        liveData.value?.apply {
            data?.apply {
                credits += num
            }
            liveData.postValue(this)
        }
        ticketsUpdated.postValue(true)
    }
    fun addGiftCoins(num: Int) {
        // Unlike the other adders, this creates a wallet when none is loaded (num 2 gives gifts 2)
        // and sets no flag.
        val w = ModelWallet(gifts = num)
        liveData.value.apply {
            if (this == null) {
                liveData.postValue(BaseViewModel.ModelData(data = w))
            } else {
                data?.apply {
                    gifts += num
                } ?: run {
                    data = w
                }
                liveData.postValue(this)
            }
        }
    }

    /**
     * Lowers coins by one, never below zero, and sets no coinsUpdated flag.
     */
    fun decrementCoinCount(){
        liveData.value?.apply {
            data?.apply {
                coins -= 1
                if (coins < 0) {
                    coins = 0
                }
            }
            liveData.postValue(this)
        }
    }
}
