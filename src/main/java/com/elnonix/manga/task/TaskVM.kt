/*
 * Backs the task center: the request methods launch their work on the IO dispatcher, and the
 * answers arrive on the LiveData fields below. Four sources (the balance, the shared check-in
 * list, the shared online-time config and the task list) feed one merged resultData. It publishes
 * only after loadTask has run and at least three source updates have arrived, and a later failing
 * source's code overwrites an earlier one's. Two CountDownTimers on the main thread drive
 * refreshes: one reloads the limited box when its time runs out, and the other counts down the
 * meal task and then reloads the task list.
 */
package com.elnonix.manga.task

import android.os.CountDownTimer
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.task.checkin.CheckInConfigVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ApiPostRequest
import unnamed.BaseModel
import unnamed.ResultInfo

class TaskVM : ViewModel() {

    /**
     * Stays false until loadTask first runs, and nothing sets it back. While it is false,
     * publishResult publishes nothing, however many updates have been counted.
     */
    private var ready = false

    /**
     * Source updates counted since the last published result. Only a successful publish resets it,
     * so updates that arrive while a required value is still null keep adding up.
     */
    private var pendingCount: Int = 0

    /**
     * Handles of the latest balance and task-list loads; a new load cancels the previous one, so
     * only the newest keeps running.
     */
    private var balanceJob: Job? = null
    private var taskJob: Job? = null

    /**
     * Holds the limited-box reload timer of startLimitBoxReceiveTimer, kept so that a later call
     * or onCleared can cancel it.
     */
    private var checkInTimer: CountDownTimer? = null
    /**
     * The meal countdown of startTimer, replaced on each call and cancelled in onCleared.
     */
    private var taskTimer: CountDownTimer? = null

    private var reloadJob: Job? = null
    /**
     * Only the latest checkInPush runs; a new toggle cancels the one in flight.
     */
    private var pushJob: Job? = null

    val balanceData = MutableLiveData<ModelBalance>()
    val taskListData = MutableLiveData<ResultInfo?>()

    /** The time left (ms) until the meal task (type 10) can be claimed, counting down. */
    val mealLeftTimeData = MutableLiveData<Long>()
    /**
     * Every update of any source, even a repeat of the same value, counts toward pendingCount.
     * Example with ready set: the balance, check-in and online-time updates bring the count to 3,
     * but nothing is published while the task list is null. Its arrival makes the count 4 and
     * publishes, and then the count starts over at 0.
     */
    val resultData = MediatorLiveData<ResultInfo>().apply {
        // 汇总接口数据
        val checkInConfigVM = getAppViewModelProvider().get(CheckInConfigVM::class.java)
        val onlineTimeVewModel = getAppViewModelProvider().get(OnlineTimeVewModel::class.java)
        // every source update counts as one arrived response
        val publish = {
            pendingCount++
            publishResult(
                balanceData.value,
                checkInConfigVM.checkInList.value,
                onlineTimeVewModel.configLiveData.value,
                taskListData.value
            )
        }
        // These observers fire only while resultData itself is observed. A value already held by a
        // source is delivered when observation starts, and that delivery counts as well.
        addSource(balanceData) { publish() }
        addSource(checkInConfigVM.checkInList) { publish() }
        addSource(onlineTimeVewModel.configLiveData) { publish() }
        addSource(taskListData) { publish() }
    }
    private val rewardData = MutableLiveData<ModelTaskReward?>()

    val checkInPushData = MutableLiveData<ModelCheckInPush>()
    /** Each answer of api/task/sign/enable: the switch's state as payload, posted by [CheckInPushCallback]. */
    val checkInPushResult = MutableLiveData<ResultInfo>()

    fun checkInPush(enable: Boolean) {
        pushJob?.cancel()
        pushJob = viewModelScope.launch(Dispatchers.IO) { CheckInPushTask(enable, this@TaskVM).run() }
    }
    /** The tokens of the first-visit gift (api/task/first); 0 when there is none to show. */
    val firstGiftData = MutableLiveData<Int>()
    val limitBoxData = MutableLiveData<ModelLimitBoxConfig?>()
    val emailCheckData = MutableLiveData<ResultInfo?>()
    val taskRewardData = MutableLiveData<ModelTaskReward?>()
    /** The email and notification task rewards (api/task/email/sign, api/task/push/sign). */
    val emailData = MutableLiveData<ModelTaskReward?>()

    /**
     * The outcome of exchanging tokens for gems (api/account/exchange): code 1000 carries the gems
     * gained as its payload.
     */
    val exchangeResult = MutableLiveData<ResultInfo>()

    /** The outcome of an email check (api/task/email/check). */
    val errorData = MutableLiveData<APIModel?>()

    /**
     * A null email sends the request without an email parameter. Calls are neither tracked nor
     * cancelled, so two quick calls both send a request.
     */
    fun checkEmail(email: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = ApiPostRequest("api/task/email/check")
            if (email != null) {
                request.params["email"] = email
            }
            request.listener = CheckEmailCallback(this@TaskVM)
            request.execute()
        }
    }

    fun loadBalance() {
        balanceJob?.cancel()
        balanceJob = viewModelScope.launch(Dispatchers.IO) { fetchAccountInfo() }
    }

    fun loadTask() {
        // The page's load is under way: from now on the merged result is published.
        ready = true
        taskJob?.cancel()
        taskJob = viewModelScope.launch(Dispatchers.IO) { fetchTaskList() }
    }

    /**
     * Builds one ResultInfo from the four latest values. Balance, online time and the task list
     * must be non-null, but the check-in list may be missing. The checks run in the order balance,
     * check-in, online time, task list, and each failing one overwrites code and message, so the
     * task list's error wins over the rest. Example: a balance failing with 401 and an online time
     * failing with 2029 leave code 401, because 2029 is passed over.
     */
    private fun publishResult(
        balance: ModelBalance?,
        checkInList: CheckInConfigVM.ModelCheckInList?,
        onlineTime: OnlineTimeVewModel.ModelOnlineTimeConfig?,
        task: ResultInfo?
    ) {
        if (pendingCount >= 3 && ready) {
            if (balance != null && onlineTime != null && task != null) {
                // Starting value, kept as it is when none of the checks below applies.
                val result = ResultInfo(0, true, "", false, 13)
                // A failure that carries no message of its own falls back to the generic
                // network-error string.
                if (!balance.isSuccess) {
                    result.code = balance.code
                    result.message = balance.msg
                        ?: AppContext.get().getString(R.string.error_load_data_network)
                }
                if (checkInList != null) {
                    // Code 2029 from check-in or online time is not taken as a failure, so the
                    // result stays as it was.
                    if (!checkInList.isSuccess && checkInList.code != 2029) {
                        result.code = checkInList.code
                        result.message = checkInList.msg
                            ?: AppContext.get().getString(R.string.error_load_data_network)
                    }
                }
                if (!onlineTime.isSuccess && onlineTime.code != 2029) {
                    result.code = onlineTime.code
                    result.message = onlineTime.msg
                        ?: AppContext.get().getString(R.string.error_load_data_network)
                }
                // Only the task list also carries its retryable flag into the merged result.
                if (!task.isDefaultCode()) {
                    result.code = task.code
                    result.message = task.message
                    result.retryable = task.retryable
                }
                resultData.value = result
                // Reset only after publishing, so the next merged result again needs three fresh
                // updates.
                pendingCount = 0
            }
        }
    }

    /** Claims the reward of the email task (api/task/email/sign); the outcome comes on [emailData]. */
    fun getEmailReward() {
        // Not tracked, like exchangeGems and loadLimitBoxConfig, so repeated calls each start
        // their own claim.
        viewModelScope.launch(Dispatchers.IO) { EmailRewardTask(this@TaskVM).run() }
    }

    fun getNotificationTaskReward() {
        viewModelScope.launch(Dispatchers.IO) { signNotificationTask() }
    }

    /**
     * The first-visit gift: only the first entry to the task center asks for it (api/task/first);
     * later entries post 0 on [firstGiftData].
     */
    fun firstEnterGift() {
        // When there is no gift, the value is set with setValue on the calling thread, so this
        // must be called from the main thread.
        if (!AppSettings.isFirstEnterTask) {
            firstGiftData.value = 0
        } else {
            viewModelScope.launch(Dispatchers.IO) { FirstEnterGiftTask(this@TaskVM).run() }
        }
    }

    /** Exchanges [tokens] for gems (api/account/exchange); the outcome comes on [exchangeResult]. */
    fun exchangeGems(tokens: Long) {
        viewModelScope.launch(Dispatchers.IO) { ExchangeGemsTask(tokens, this@TaskVM).run() }
    }

    /** Loads the limited-time box (api/task/box/info); the answer comes on [limitBoxData]. */
    fun loadLimitBoxConfig() {
        viewModelScope.launch(Dispatchers.IO) { fetchLimitBoxConfig() }
    }

    /**
     * Waits [time] ms until the box's time runs out, then loads the box again for its next state;
     * a zero or negative time starts no timer.
     */
    suspend fun startLimitBoxReceiveTimer(time: Long) {
        // CountDownTimer needs a Looper thread, so the timer is created on Main, and its onFinish
        // runs there too.
        withContext(Dispatchers.Main) {
            // An earlier timer is cancelled first, so at most one box reload is pending. For
            // example, calls with 5000 and then 2000 reload once, about 2 s after the second call.
            checkInTimer?.cancel()
            checkInTimer = null
            if (time > 0L) {
                // The interval equals the whole time, so only the finish matters and onTick does
                // nothing.
                checkInTimer = object : CountDownTimer(time, time) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        loadLimitBoxConfig()
                    }
                }.apply { start() }
            }
        }
    }

    /** The provider of the app-wide view models (the instances the tabs observe too). */
    private fun getAppViewModelProvider() =
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.NewInstanceFactory())

    /**
     * Counts down the time until the meal task can be claimed ([mealLeftTimeData] each second);
     * at zero the task list is loaded again for the task's next state.
     */
    fun startTimer(leftTime: Long) {
        // Built on Main because CountDownTimer and the setValue calls in its callbacks need the
        // main thread. Each call cancels the previous countdown. Unlike the box timer, a zero or
        // negative leftTime is not filtered out: the timer then finishes at once, posting 0 and
        // reloading the task list.
        viewModelScope.launch(Dispatchers.Main) {
            taskTimer?.cancel()
            taskTimer = object : CountDownTimer(leftTime, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    mealLeftTimeData.value = millisUntilFinished
                }

                override fun onFinish() {
                    mealLeftTimeData.value = 0L
                    // Reloading also keeps ready set, so the task update that follows can publish
                    // a merged result.
                    loadTask()
                }
            }.apply { start() }
        }
    }

    /**
     * The timers are not tied to viewModelScope, so they are cancelled here by hand; the launched
     * jobs end with the scope.
     */
    override fun onCleared() {
        taskTimer?.cancel()
        taskTimer = null
        checkInTimer?.cancel()
        checkInTimer = null
        super.onCleared()
    }

    /**
     * Equality covers only coin, diamond and expired. The success state, code and message that
     * publishResult reads are inherited and left out, so a failed balance and a successful one
     * with the same numbers compare equal.
     */
    @JsonClass(generateAdapter = true)
    class ModelBalance(
        var coin: Long = 0L,
        var diamond: Float = 0F,
        val expired: Int = 30//过期时间
    ) : APIModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelBalance) return false

            if (coin != other.coin) return false
            if (diamond.compareTo(other.diamond) != 0) return false
            return expired == other.expired
        }

        override fun hashCode(): Int {
            var result = coin.hashCode()
            result = 31 * result + diamond.hashCode()
            result = 31 * result + expired
            return result
        }

        override fun toString(): String {
            return "ModelBalance(coin=$coin, diamond=$diamond, expired=$expired)"
        }
    }

    /**
     * sortId sits outside the constructor and is left out of equals, hashCode and toString, so
     * setting it never changes how two tasks compare.
     */
    @JsonClass(generateAdapter = true)
    class ModelTask(
        val type: Int,
        val title: String = "",
        val subtitle: String? = "",
        val url: String? = "",
        var total: Int = 0,
        var n: Int = 0,
        var state: Int = 0,
        var tms: Long = 0
    ) : BaseModel(0) {
        /** The answer carries no sort key of its own, so the list keeps the server's order. */
        var sortId: Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelTask) return false

            if (type != other.type) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (url != other.url) return false
            if (total != other.total) return false
            if (n != other.n) return false
            if (state != other.state) return false
            return tms == other.tms
        }

        override fun hashCode(): Int {
            var result = type
            result = 31 * result + title.hashCode()
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + total
            result = 31 * result + n
            result = 31 * result + state
            result = 31 * result + tms.hashCode()
            return result
        }

        override fun toString(): String {
            return "ModelTask(type=$type, title=$title, subtitle=$subtitle, url=$url, total=$total, n=$n, state=$state, tms=$tms)"
        }
    }

    /**
     * An answer without enable reads as false.
     */
    @JsonClass(generateAdapter = true)
    class ModelCheckInPush(val enable: Boolean = false) : APIModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelCheckInPush) return false
            return enable == other.enable
        }

        override fun hashCode(): Int = enable.hashCode()
        override fun toString(): String {
            return "ModelCheckInPush(enable=$enable)"
        }
    }

    /**
     * Moshi ignores isEmailReward, so it is never read from or written to JSON, and only
     * setEmailReward turns it on. Its default is needed because the generated adapter cannot fill
     * an ignored constructor parameter. It does count in equals and hashCode, so two rewards with
     * the same id and amount differ once one of them is marked.
     */
    @JsonClass(generateAdapter = true)
    class ModelTaskReward(
        val id: Int = 0,
        val reward: Int = 0,
        @Json(ignore = true) private var isEmailReward: Boolean = false
    ) :
        APIModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelTaskReward) return false

            if (id != other.id) return false
            if (reward != other.reward) return false
            return isEmailReward == other.isEmailReward
        }

        fun hasEmailReward(): Boolean = isEmailReward

        fun setEmailReward() {
            isEmailReward = true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + reward
            result = 31 * result + isEmailReward.hashCode()
            return result
        }

        override fun toString(): String {
            return "ModelTaskReward(id=$id, reward=$reward, isEmailReward=$isEmailReward)"
        }
    }

    /**
     * list has no default and is not nullable, so an answer without it fails to parse instead of
     * giving an empty list.
     */
    @JsonClass(generateAdapter = true)
    class ModelTaskList(
        val list: List<ModelTask>,
        val isTargetAudience: Boolean = false
    ) : APIModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelTaskList) return false
            if (list != other.list) return false
            return isTargetAudience == other.isTargetAudience
        }

        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + isTargetAudience.hashCode()
            return result
        }

        override fun toString(): String {
            return "ModelTaskList(list=$list, isTargetAudience=$isTargetAudience)"
        }
    }

    /**
     * A null reward hashes like 0 but is not equal to a reward of 0.
     */
    @JsonClass(generateAdapter = true)
    class ModelFirstGift(val reward: Int? = 0) : APIModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelFirstGift) return false

            if (reward != other.reward) return false
            return true
        }

        override fun hashCode(): Int = reward ?: 0
        override fun toString(): String {
            return "ModelFirstGift(reward=$reward)"
        }
    }

    /**
     * Each field stays null when the answer sends null; hashCode counts a null as 0, while equals
     * still tells null apart from 0.
     */
    @JsonClass(generateAdapter = true)
    class ModelLimitBoxConfig(
        var expiredTime: Long? = 0L,
        var dayTimes: Int? = 0,
        val dayTimesLimit: Int? = 0
    ) : APIModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelLimitBoxConfig) return false

            if (expiredTime != other.expiredTime) return false
            if (dayTimes != other.dayTimes) return false
            if (dayTimesLimit != other.dayTimesLimit) return false
            return true
        }

        override fun hashCode(): Int {
            var result = expiredTime?.hashCode() ?: 0
            result = 31 * result + (dayTimes ?: 0)
            result = 31 * result + (dayTimesLimit ?: 0)
            return result
        }

        override fun toString(): String {
            return "ModelLimitBoxConfig(expiredTime=$expiredTime, dayTimes=$dayTimes, dayTimesLimit=$dayTimesLimit)"
        }
    }
}
