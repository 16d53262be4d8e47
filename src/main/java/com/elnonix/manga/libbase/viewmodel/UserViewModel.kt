package com.elnonix.manga.libbase.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelLogin
import com.elnonix.manga.libbase.model.ModelUserCenter
import com.elnonix.manga.libbase.model.ModelUserInfo
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.wallet.ModelWallet
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.squareup.moshi.JsonClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AppContext
import unnamed.AppSettings

/**
 * The signed-in user as every screen sees it (one instance, in the app-wide store AppContext):
 * the ids, profile, premium state and balances, kept in the settings store and published as
 * LiveData. Values posted here may come from any thread.
 */
class UserViewModel : ViewModel() {

    /** The profile as the screens show it. */
    data class UserInfo(
        var sex: Int = 0,
        var nickName: String? = "",
        var level: Int = 0,
        var avatar: String? = "",
        var email: String? = "",
        /** The badge after the user's name (1, 2; 3 none); the user-center answer carries none, so it stays 0. */
        var role: Int = 0,
    )

    /** The premium state: the type (1 and 2 the premium plans), its expiry and the reader's end time. */
    data class CoinInfo(
        var coinType: Int = 0,
        var lastReaderEndTime: Long = 0L,
        var coinTimeGoods: Long = 0L,
        /** 1 when the account has recharged: the purchase records then show the recharge tabs. */
        var recharge: Int = 0,
    )

    /** The balances: gems (offsetY, "goods") and gift coins (offsetX, "giftGoods"). */
    data class Offset(
        var offsetY: Float = 0f,
        var offsetX: Float = 0f,
    )

    /** Logged in means the stored token is not blank. */
    val loggedIn = MutableLiveData(AppSettings.token.isNotBlank())

    @JvmField
    val userId = MutableLiveData(AppSettings.userId)

    /** The account id ("ac-id", stored as AppSettings.accountId); "0" while there is none. */
    @JvmField
    val nickname = MutableLiveData<String>(AppSettings.accountId)

    val userInfo = MutableLiveData(
        UserInfo(AppSettings.userGender, AppSettings.userName, AppSettings.premiumNum, AppSettings.userAvatar, AppSettings.userEmail)
    )
    val lastSyncTime = MutableLiveData(AppSettings.lastPremiumExpiredWarnTime)
    val coinInfo = MutableLiveData(CoinInfo(AppSettings.coinType, AppSettings.lastReaderEndTime, AppSettings.coinTimeGoods))
    val offset = MutableLiveData(Offset(AppSettings.coinGoods, AppSettings.coinGiftGoods))
    val pending = MutableLiveData<Boolean>()

    /**
     * True while the user must be (re)loaded: it starts true and logout sets it again. The app
     * loads the user center on each value (AppActivityLifecycleCallbacks).
     */
    val loading = MutableLiveData(true)

    /** The last check-in state the check-in screens loaded. */
    val checkInInit = MutableLiveData<ModelCheckInInit?>()

    /** The last follow change made on a community page (post page, likers), for the other pages. */
    val userFollow = MutableLiveData<FollowEvent?>()

    /** [userId] is followed now when [follow] is true. */
    data class FollowEvent(val userId: String?, val follow: Boolean)

    var job: Job? = null

    @JsonClass(generateAdapter = true)
    data class ModelScore(
        val show: Boolean = false,
        val goods: Float = 0F,
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelCheckInInit(
        val isShow: Boolean = false,
        val id: String? = "",
        var isReceived: Boolean = false,
        val isNewUser: Boolean = false,
        val borrowTickets: Int = 0,
        val nextReceiveTimestamp: Long? = null,
    ) : APIModel()

    /**
     * "0" is the value used when nothing is set.
     */
    fun getNickname() = nickname.value ?: "0"

    /** The same account id, under the name the request headers read. */
    fun getAcId(): String = getNickname()

    fun getUserIdIfLoggedIn(): String = if (isLoggedIn()) userId.value ?: "0" else "0"

    fun getUserId(): String = userId.value ?: "0"

    /** The same as [getUserId]. */
    val uid: String
        get() = getUserId()

    /** A user is valid only when both the user id and the account id are neither blank nor "0". */
    fun hasValidUser() = !getUserId().isBlank() && getUserId() != "0" && !getNickname().isBlank() && getNickname() != "0"

    fun isLoggedIn(): Boolean = loggedIn.value == true

    fun isLogin(): Boolean = isLoggedIn()

    /** A missing holder counts as type 0. */
    fun isPremium(): Boolean = (coinInfo.value?.coinType ?: 0) == 3

    fun hasPoints(): Boolean = (coinInfo.value?.coinType ?: 0) > 0

    /**
     * Stored settings are cleared first, then LiveData values are posted, so this is callable from
     * any thread. The wallet is emptied too; loading is set again, which reloads the (now guest)
     * user.
     */
    fun logout() {
        job?.cancel()
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppSettings.userAvatar = ""
        AppSettings.userName = ""
        AppSettings.userGender = 0
        AppSettings.coinType = 0
        AppSettings.coinGoods = 0F
        AppSettings.coinGiftGoods = 0F
        AppSettings.lastReaderEndTime = 0L
        AppSettings.premiumNum = 0
        AppSettings.coinTimeGoods = 0L
        AppSettings.subscriptionExpire = 0L
        loggedIn.postValue(false)
        userId.postValue("0")
        userInfo.postValue(UserInfo(0, "", 0, "", ""))
        coinInfo.postValue(CoinInfo())
        offset.postValue(Offset(0F, 0F))
        loading.postValue(true)
        AppContext.viewModel(WalletViewModel::class.java).data
            .postValue(BaseViewModel.Result(1000, ModelWallet(), "", false))
    }

    fun addOffsetY(loadOffsetY: Float) {
        // The holder is changed in place and the same instance is posted, which still notifies
        // observers. For example, 10 plus 2.5 stores and posts 12.5.
        val temp = offset.value ?: return
        AppSettings.coinGoods = temp.offsetY + loadOffsetY
        temp.offsetY += loadOffsetY
        offset.postValue(temp)
    }

    /** The account's reading goods, as the reading-goods pages last loaded them. */
    val balance = MutableLiveData(0)

    fun readGoods(): Int = balance.value ?: 0

    fun updateReadGoods(readGoods: Int) = balance.postValue(readGoods)

    /** Gems are the balance's offsetY ("goods"). */
    fun addGems(gems: Float) = addOffsetY(gems)

    fun addOffsetX(loadOffsetX: Float) {
        val temp = offset.value ?: return
        AppSettings.coinGiftGoods = temp.offsetX + loadOffsetX
        temp.offsetX += loadOffsetX
        offset.postValue(temp)
    }

    /**
     * Loads the user center, then (not on the first launch) the rating-reward state 5 s later.
     * Only one load runs at a time: a new one, or logout, cancels the last.
     */
    fun initUserCenter() {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // The id is read before the request so that parseUserCenterData can tell whether the
            // user changed while it was in flight.
            val uId = getUserId()
            val userCenterRequest = APIBuilder("api/new/user/center")
            userCenterRequest.callback = UserCenterInitCallback(this@UserViewModel, uId)
            userCenterRequest.post()
            if (AppSettings.isFirst) {
                return@launch
            }
            delay(5000)
            val scoreRequest = APIBuilder("api/new/rewards/score/states")
            scoreRequest.callback = ScoreRewardCallback()
            scoreRequest.post()
        }
    }

    fun refreshUser() = initUserCenter()

    fun refresh() = initUserCenter()

    /**
     * Applies a user-center answer. An answer to a request made for a real user (not "0" or empty)
     * who is no longer current is dropped; one made while logged out is always applied.
     */
    fun parseUserCenterData(data: String, uId: String): ModelUserCenter {
        val userCenter = fromJson<ModelUserCenter>(data)
        if (uId != "0" && uId.isNotEmpty() && uId != getUserId()) {
            // 请求的uid 和 当前uid不同,不做处理
            return userCenter
        }
        val user = userCenter.user
        if (user != null) {
            val newAvatar = user.cover
            val newNickname = user.nickName
            val temp = userInfo.value
            // Settings are written and observers notified only when the nickname or avatar
            // differs from the held value.
            if (temp != null && (temp.nickName != newNickname || temp.avatar != newAvatar)) {
                AppSettings.userName = newNickname ?: ""
                AppSettings.userAvatar = newAvatar ?: ""
                temp.nickName = newNickname
                temp.avatar = newAvatar
                userInfo.postValue(temp)
            }
        }
        val coins = userCenter.myCoins
        if (coins != null) {
            setCoinState(coins.type, coins.timeGoods, AppSettings.lastReaderEndTime)
            setOffset(coins.goods, coins.giftGoods)
            setLevel(coins.premiumNum)
        }
        // The unread answers to the user's feedback (the profile's help and feedback row).
        AppContext.viewModel(MsgViewModel::class.java).feedback.postValue(userCenter.feedbackCount)
        // This runs even without a user: the ids then become "0".
        AppSettings.userId = user?.userId ?: "0"
        userId.postValue(user?.userId ?: "0")
        AppSettings.accountId = user?.acId ?: "0"
        nickname.postValue(user?.acId ?: "0")
        AppSettings.userGender = user?.sex ?: 0
        AppSettings.userPrivacy = user?.privacy == true
        AppSettings.userPrivacyLike = user?.privacyLike == true
        AppSettings.plusIdentity = user?.plusIdentity ?: 0
        AppSettings.userDescribe = user?.describe ?: ""
        return userCenter
    }

    /** Applies a login answer: the account (when the answer has a user), then the coins. */
    fun handleLogin(login: ModelLogin) {
        val uid = login.UID
        val user = login.user
        if (user != null) {
            AppSettings.userId = uid ?: "0"
            userId.postValue(uid ?: "0")
            AppSettings.accountId = user.acId ?: "0"
            nickname.postValue(user.acId ?: "0")
            updateUserInfo(login.token ?: "", user)
            loggedIn.postValue(true)
        }
        val coins = login.myCoins
        if (coins != null) {
            setCoinState(coins.type, coins.timeGoods, AppSettings.lastReaderEndTime)
            setOffset(coins.goods, coins.giftGoods)
            setLevel(coins.premiumNum)
        }
    }

    fun updateScoreState(status: Int) {
        AppSettings.coinType = 0
        AppSettings.lastReaderEndTime = 0L
        // Bit value 4 keeps the level. For example, status 5 (4 + 1) keeps it and status 2 resets
        // it to 0.
        if (status and 4 != 4) setLevel(0)
        coinInfo.postValue(CoinInfo(coinTimeGoods = status.toLong()))
    }

    fun setLevel(level: Int) {
        val temp = userInfo.value ?: return
        // Written and posted only on a real change.
        if (temp.level != level) {
            AppSettings.premiumNum = level
            temp.level = level
            userInfo.postValue(temp)
        }
    }

    fun setOffsetX(loadOffsetX: Float) {
        val temp = offset.value ?: return
        if (temp.offsetX != loadOffsetX) {
            AppSettings.coinGiftGoods = loadOffsetX
            temp.offsetX = loadOffsetX
            offset.postValue(temp)
        }
    }

    fun setOffsetY(loadOffsetY: Float) {
        val temp = offset.value ?: return
        if (temp.offsetY != loadOffsetY) {
            AppSettings.coinGoods = loadOffsetY
            temp.offsetY = loadOffsetY
            offset.postValue(temp)
        }
    }

    fun setLevelCount(count: Long) {
        val temp = coinInfo.value ?: return
        AppSettings.coinTimeGoods = count
        temp.coinTimeGoods = count
        coinInfo.postValue(temp)
    }

    fun setCoinState(coinType: Int, timeGoods: Long, readerEndTime: Long) {
        val temp = coinInfo.value ?: return
        // All three fields are rewritten together if any one differs.
        if (temp.coinType != coinType || temp.lastReaderEndTime != readerEndTime || temp.coinTimeGoods != timeGoods) {
            AppSettings.coinType = coinType
            AppSettings.lastReaderEndTime = readerEndTime
            AppSettings.coinTimeGoods = timeGoods
            temp.coinType = coinType
            temp.lastReaderEndTime = readerEndTime
            temp.coinTimeGoods = timeGoods
            coinInfo.postValue(temp)
        }
    }

    fun setLastSyncTime(time: Long) {
        if (lastSyncTime.value == time) return
        // Values at or before the unset birth placeholder are skipped.
        if (time > AppSettings.UNSET_BIRTH) {
            AppSettings.lastPremiumExpiredWarnTime = time
            lastSyncTime.postValue(time)
        }
    }

    fun updateUserInfo(token: String, info: ModelUserInfo) {
        AppSettings.token = token
        AppSettings.userName = info.nickName
        AppSettings.userAvatar = info.avatar
        AppSettings.userGender = info.sex
        // Token, name, avatar and sex are stored before this check, so they are saved even with
        // no holder.
        val temp = userInfo.value ?: return
        // A null or blank email keeps the stored one.
        val email = info.userEmail
        if (!email.isNullOrBlank()) {
            AppSettings.userEmail = email
            temp.email = email
        }
        temp.nickName = info.nickName
        temp.avatar = info.avatar
        temp.sex = info.sex
        userInfo.postValue(temp)
    }

    fun setOffset(loadOffsetY: Float, loadOffsetX: Float) {
        val temp = offset.value ?: return
        if (temp.offsetY != loadOffsetY || temp.offsetX != loadOffsetX) {
            AppSettings.coinGoods = loadOffsetY
            AppSettings.coinGiftGoods = loadOffsetX
            temp.offsetY = loadOffsetY
            temp.offsetX = loadOffsetX
            offset.postValue(temp)
        }
    }
}
