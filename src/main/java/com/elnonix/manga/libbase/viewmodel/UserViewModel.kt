package com.elnonix.manga.libbase.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelLogin
import com.elnonix.manga.libbase.model.ModelUserCenter
import com.elnonix.manga.libbase.model.ModelUserInfo
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.wallet.ModelWallet
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.payment.LossSubscriptionActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AppSettings
import unnamed.CoinPreferences
import unnamed.GlobalHolder
import unnamed.JsonGenerate
import unnamed.MessageViewModel
import unnamed.ModelOffsetHolder
import unnamed.ModelUserCoinHolder
import unnamed.ModelUserInfoHolder
import unnamed.NewDeviceInfo
import unnamed.ResultInfo
import unnamed.ViewModelFactoryHelper
import unnamed.AppContext

class UserViewModel : ViewModel() {

    /**
     * Logged in means the stored token is not blank.
     */
    val loggedIn = MutableLiveData(!AppSettings.getToken().isBlank())
    @JvmField
    val userId = MutableLiveData<String>(AppSettings.getUserId())
    @JvmField
    val nickname = MutableLiveData<String>(AppSettings.getNickname())
    val userInfo = MutableLiveData(ModelUserInfoHolder(AppSettings.getGender(), AppSettings.getUserName(), CoinPreferences.getPremiumNumPref(), AppSettings.getUserAvatar(), AppSettings.getUserEmail()))
    val lastSyncTime = MutableLiveData(AppSettings.getLastPremiumExpiredWarnTime())
    val coinInfo = MutableLiveData(ModelUserCoinHolder(AppSettings.getCoinType(), CoinPreferences.getLastReaderEndTimePref(), CoinPreferences.getCoinTimeGoodsPref()))
    val offset = MutableLiveData<ModelOffsetHolder>(ModelOffsetHolder(AppSettings.getCoinGoods(), AppSettings.getCoinGiftGoods()))
    val pending = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>(true)
    var job: Job? = null

    @JsonGenerate(generateAdapter = true)
    data class ModelScore(
        val show: Boolean = false,
        val goods: Float = 0F,
    ) : APIModel()

    /**
     * "0" is the value used when nothing is set.
     */
    fun getNickname() = nickname.value ?: "0"

    fun getUserIdIfLoggedIn() = if (isLoggedIn()) userId.value ?: "0" else "0"

    fun getUserId() = userId.value ?: "0"

    /**
     * A user is valid only when both the id and the nickname are neither blank nor "0".
     */
    fun hasValidUser() = !getUserId().isBlank() && getUserId() != "0" && !getNickname().isBlank() && getNickname() != "0"

    fun isLoggedIn() = loggedIn.value == true

    /**
     * A missing holder counts as coinType 0.
     */
    fun isPremium() = (coinInfo.value?.coinType ?: 0) == 3

    fun hasPoints() = (coinInfo.value?.coinType ?: 0) > 0

    /**
     * Stored settings are cleared first, then LiveData values are posted. postValue makes this
     * callable from any thread, and observers see the reset on the main thread afterwards.
     */
    fun logout() {
        job?.cancel()
        AppSettings.setToken("")
        AppSettings.setUserId("0")
        AppSettings.setUserAvatar("")
        AppSettings.setUserName("")
        AppSettings.setGender(0)
        CoinPreferences.setCoinTypePref(0)
        CoinPreferences.setCoinGoodsPref(0F)
        CoinPreferences.setCoinGiftGoodsPref(0F)
        CoinPreferences.setLastReaderEndTimePref(0L)
        CoinPreferences.setPremiumNumPref(0)
        CoinPreferences.setCoinTimeGoodsPref(0)
        CoinPreferences.setSubscriptionExpirePref(0L)
        loggedIn.postValue(false)
        userId.postValue("0")
        userInfo.postValue(ModelUserInfoHolder(0, "", 0, "", ""))
        coinInfo.postValue(ModelUserCoinHolder())
        offset.postValue(ModelOffsetHolder(0F, 0F))
        loading.postValue(true)
        ViewModelProvider(AppContext.viewModelStore, ViewModelFactoryHelper.getFactory(BaseApp.getInstance()))
            .get(NewDeviceViewModel::class.java).info.postValue(NewDeviceInfo())
        val walletViewModel = ViewModelProvider(AppContext.viewModelStore, ViewModelFactoryHelper.getFactory(BaseApp.getInstance()))
            .get(WalletViewModel::class.java)
        walletViewModel.couponRedDot.postValue(false)
        walletViewModel.ticketRedDot.postValue(false)
        walletViewModel.giftRedDot.postValue(false)
        walletViewModel.cardRedDot.postValue(false)
        walletViewModel.taskRedDot.postValue(false)
        // A null count differs from 0, so it is posted too.
        if (walletViewModel.redDotCount.value != 0) {
            walletViewModel.redDotCount.postValue(0)
        }
        walletViewModel.wallet.postValue(ResultInfo(data = ModelWallet()))
    }

    fun addOffsetY(loadOffsetY: Float) {
        // The holder is changed in place and the same instance is posted, and postValue still
        // notifies observers. For example, offsetY 10 plus 2.5 stores and posts 12.5.
        val temp = offset.value ?: return
        CoinPreferences.setCoinGoodsPref(temp.offsetY + loadOffsetY)
        temp.offsetY += loadOffsetY
        offset.postValue(temp)
    }

    fun addOffsetX(loadOffsetX: Float) {
        val temp = offset.value ?: return
        CoinPreferences.setCoinGiftGoodsPref(temp.offsetX + loadOffsetX)
        temp.offsetX += loadOffsetX
        offset.postValue(temp)
    }

    fun initUserCenter() {
        // Only one refresh runs at a time. Cancelling here, or in logout, also drops a score
        // request still waiting out its delay.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // The id is read before posting so that parseUserCenterData can tell whether the user
            // changed while the request was in flight.
            val uId = getUserId()
            val userCenterRequest = HttpApiBuilder("api/new/user/center")
            userCenterRequest.listener = object : HttpApiBuilder.ResponseListener() {
                override suspend fun success(response: String) {
                    parseUserCenterData(response, uId)
                    withContext(Dispatchers.Main) {
                        // The activity start runs on the main thread, and only when
                        // GlobalHolder.value is non-null.
                        GlobalHolder.value?.let {
                            LossSubscriptionActivity.start(AppContext.getContext())
                        }
                    }
                }
            }
            userCenterRequest.post()
            if (AppSettings.getIsFirst()) {
                return@launch
            }
            // The score request is sent 5000 ms after the user-center request, and never on first
            // launch.
            delay(5000)
            val scoreRequest = HttpApiBuilder("api/new/rewards/score/states")
            scoreRequest.listener = object : HttpApiBuilder.ResponseListener() {
                override suspend fun success(response: String) {
                    fromJson<ModelScore>(response)
                }
            }
            scoreRequest.post()
        }
    }

    suspend fun parseUserCenterData(
        data: String,
        uId: String
    ): ModelUserCenter {
        val userCenter = fromJson<ModelUserCenter>(data)
        // A response is dropped only when the request was made for a real user (not "0" or empty)
        // who is no longer current. A request sent while logged out is always applied.
        if (uId != "0" && uId.isNotEmpty() &&
            uId != getUserId()
        ) {
            // 请求的uid 和 当前uid不同,不做处理
            return userCenter
        }
        val info = userCenter.userInfo
        if (info != null) {
            val avatar = info.userEmail
            val newNickname = info.nickName
            val temp = userInfo.value
            // Settings are written and observers notified only when the nickname or avatar differs
            // from the held value.
            if (temp != null && (temp.nickName != newNickname || temp.avatar != avatar)) {
                AppSettings.setUserName(newNickname ?: "")
                AppSettings.setUserAvatar(avatar ?: "")

                temp.nickName = newNickname
                temp.avatar = avatar
                userInfo.postValue(temp)
            }
        }
        val coins = userCenter.myCoins
        if (coins != null) {
            setCoinState(coins.coinType, coins.timeGoods, coins.readerEndTime)
            setOffset(coins.goods, coins.giftGoods)
            setLevel(coins.premiumNum)
        }
        val messageViewModel = ViewModelProvider(AppContext.viewModelStore, ViewModelFactoryHelper.getFactory(BaseApp.getInstance()))
            .get(MessageViewModel::class.java)
        messageViewModel.unreadCount.postValue(userCenter.unreadCount)
        // This runs even when info is null. In that case the id and nickname become "0" and the
        // flags become false.
        AppSettings.setUserId(info?.token ?: "0")
        userId.postValue(info?.token ?: "0")
        AppSettings.setNickname(info?.avatar ?: "0")
        nickname.postValue(info?.avatar ?: "0")
        AppSettings.setUserSex(info?.sex ?: 0)
        AppSettings.setNewUser(info?.isNewUser == true)
        AppSettings.setSubscribed(info?.isSubscribed == true)
        AppSettings.setUserDescribe(info?.describe ?: "")
        return userCenter
    }

    fun handleLogin(login: ModelLogin) {
        val uid = login.uid
        val userInfo = login.userInfo
        // Without userInfo, the id, nickname, token and logged-in state stay as they were, but
        // coins are still applied.
        if (userInfo != null) {
            val displayName = userInfo.displayName
            AppSettings.setUserId(uid ?: "0")
            this@UserViewModel.userId.postValue(uid ?: "0")
            AppSettings.setNickname(displayName ?: "0")
            nickname.postValue(displayName ?: "0")
            updateUserInfo(login.token ?: "", userInfo)
            loggedIn.postValue(true)
        }
        val coins = login.myCoins
        if (coins != null) {
            setCoinState(
                coins.coinType,
                coins.timeGoods,
                coins.readerEndTime
            )

            setOffset(coins.goods, coins.giftGoods)
            setLevel(coins.premiumNum)
        }
    }

    fun updateScoreState(status: Int) {
        CoinPreferences.setCoinTypePref(0)
        CoinPreferences.setLastReaderEndTimePref(0L)
        // Bit value 4 keeps the level. For example, status 5 (4 + 1) keeps it and status 2 resets
        // it to 0.
        if (status and 4 != 4) setLevel(0)
        // This replaces the holder with defaults except coinTimeGoods, after zeroing the stored
        // coin type and reader end time.
        coinInfo.postValue(ModelUserCoinHolder(coinTimeGoods = status))
    }

    fun setLevel(level: Int) {
        val temp = userInfo.value ?: return
        // Writes and posts happen only on a real change, which avoids redundant preference writes
        // and observer callbacks.
        if (temp.level != level) {
            CoinPreferences.setPremiumNumPref(level)
            temp.level = level
            userInfo.postValue(temp)
        }
    }

    fun setOffsetX(loadOffsetX: Float) {
        val temp = offset.value ?: return
        if (temp.offsetX != loadOffsetX) {
            CoinPreferences.setCoinGiftGoodsPref(loadOffsetX)
            temp.offsetX = loadOffsetX
            offset.postValue(temp)
        }
    }

    fun setOffsetY(loadOffsetY: Float) {
        val temp = offset.value ?: return
        if (temp.offsetY != loadOffsetY) {
            CoinPreferences.setCoinGoodsPref(loadOffsetY)
            temp.offsetY = loadOffsetY
            offset.postValue(temp)
        }
    }

    fun setLevelCount(count: Int) {
        val temp = coinInfo.value ?: return
        CoinPreferences.setCoinTimeGoodsPref(count)
        temp.coinTimeGoods = count
        coinInfo.postValue(temp)
    }

    fun setCoinState(coinType: Int, timeGoods: Int, readerEndTime: Long) {
        val temp = coinInfo.value ?: return
        // All three coin fields are rewritten together if any one differs.
        if (temp.coinType != coinType || temp.lastReaderEndTime != readerEndTime || temp.coinTimeGoods != timeGoods) {
            CoinPreferences.setCoinTypePref(coinType)
            CoinPreferences.setLastReaderEndTimePref(readerEndTime)
            CoinPreferences.setCoinTimeGoodsPref(timeGoods)
            temp.coinType = coinType
            temp.lastReaderEndTime = readerEndTime
            temp.coinTimeGoods = timeGoods
            coinInfo.postValue(temp)
        }
    }

    fun setLastSyncTime(time: Long) {
        // An unchanged time is ignored. The same value goes into two settings.
        if (lastSyncTime.value == time) return
        // Skip values at or before the 1899-12-30 placeholder date
        if (time > -2209104343000L) {
            AppSettings.setLastTicketGiftBookTime(time)
            AppSettings.setInstallTime(time)
            lastSyncTime.postValue(time)
        }
    }

    fun updateUserInfo(token: String, info: ModelUserInfo) {
        AppSettings.setToken(token)
        val nickname = info.nickName
        AppSettings.setUserName(nickname)
        val avatar = info.avatar
        AppSettings.setUserAvatar(avatar)
        val sex = info.sex
        AppSettings.setGender(sex)
        // Token, name, avatar and gender are persisted before this check, so they are saved even
        // with no holder.
        val temp = userInfo.value ?: return
        // A null or blank email keeps the stored one.
        if (info.userEmail != null && !info.userEmail.isNullOrBlank()) {
            AppSettings.setUserEmail(info.userEmail ?: "")
            temp.email = info.userEmail
        }
        temp.nickName = nickname
        temp.avatar = avatar
        temp.sex = sex
        this.userInfo.postValue(temp)
    }

    fun setOffset(loadOffsetY: Float, loadOffsetX: Float) {
        val temp = offset.value ?: return

        if (temp.offsetY != loadOffsetY || temp.offsetX != loadOffsetX) {
            CoinPreferences.setCoinGoodsPref(loadOffsetY)
            CoinPreferences.setCoinGiftGoodsPref(loadOffsetX)

            temp.offsetY = loadOffsetY
            temp.offsetX = loadOffsetX
            offset.postValue(temp)
        }
    }
}
