/*
 * Drives the daily task screen: loadTask sends a list request whose LoadTaskRequest listener posts
 * a ModelResultTask to data, while receiveReward and receivePremiumExtrasGift send claims whose
 * listeners credit the reward, call refreshTaskState then logTaskReward, and post to
 * premiumGiftResult. Each request runs on Dispatchers.IO inside viewModelScope, so it is cancelled
 * when the ViewModel is cleared. The listeners change the screen's ModelCommonTask objects in
 * place, so received, state and current shift without a reload.
 */
package com.elnonix.manga.profile.task

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.beldelio.eventlog.EventLog
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.model.ModelBaseActivity
import com.elnonix.manga.model.task.ModelCommonTask
import com.elnonix.manga.model.task.ModelTaskAd
import unnamed.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import com.beldelio.eventlog.SideWalkLog

class DailyTaskViewModel : BaseViewModel<DailyTaskViewModel.ModelResultTask>() {
    /**
     * Shared by both claim listeners for successes and failures alike; observers tell them apart
     * by code and msg.
     */
    val premiumGiftResult = MutableLiveData<ModelReceivePremiumGiftSuccess>()

    /**
     * Sends type 1 to the list endpoint; LoadTaskRequest posts either the sorted lists or the
     * failure code to data.
     */
    fun loadTask() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/excitationsys/task/list")
            builder.addParam("type", 1)
            builder.listener = LoadTaskRequest(this@DailyTaskViewModel)
            builder.post()
        }
    }

    /**
     * The task's rewardType is sent under the parameter name type, and the task goes to the
     * listener so it can be updated after the answer.
     */
    fun receivePremiumExtrasGift(task: ModelCommonTask) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/excitationsys/premium/gift/receive")
            builder.addParam("giftType", task.giftType)
            builder.addParam("type", task.rewardType)
            builder.listener = ReceivePremiumGiftRequest(this@DailyTaskViewModel, task)
            builder.post()
        }
    }

    fun receiveReward(task: ModelCommonTask) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/excitationsys/task/receive")
            builder.addParam("taskId", task.id ?: "")
            builder.addParam("isDouble", false)
            builder.listener = ReceiveRewardRequest(this@DailyTaskViewModel, task)
            builder.post()
        }
    }

    /**
     * Marks a claimed task: received becomes true and state false, except type 44, which counts
     * one completion and stays claimable below target. Example: current 1, target 3 gives current
     * 2, received false, state true; current 2 gives current 3, received true, state false.
     */
    fun refreshTaskState(task: ModelCommonTask) {
        task.received = true
        task.state = false
        // type 44 stays open until its count reaches the target
        if (task.type == 44) {
            task.current = task.current + 1
            task.receivedError = false
            task.received = task.current >= task.target
            task.state = !task.received
        }
    }

    /**
     * Logs event 2.68.21 only for giftType above 1 or task types 39 through 51 inclusive; reward
     * types outside 1, 3, 4 and 5 are logged with the name 0.
     */
    fun logTaskReward(task: ModelCommonTask) {
        if (task.giftType > 1 || task.type in 39..51) {
            val rewardName = when (task.rewardType) {
                1 -> "coins"
                3 -> "gems"
                4 -> "Red-tickets"
                5 -> "Fragments"
                else -> "0"
            }
            val goods = task.giftGoods.toInt()
            // One of two labels, chosen by the same giftType test as the condition above.
            val giftKind = if (task.giftType > 1) "\u989d\u5916" else "\u5e38\u89c4"
            SideWalkLog.logEvent(EventLog(2, "2.68.21", et = "p82=$rewardName|||p433=$goods|||p435=$giftKind"))
        }
    }

    /**
     * LoadTaskRequest always fills the three lists, using empty lists when the answer has none;
     * adSpace and banner may be null.
     */
    @JsonClass(generateAdapter = true)
    data class ModelResultTask(
        val commonTasks: List<ModelCommonTask>,
        val specialTasks: List<ModelCommonTask>,
        val premiumTasks: List<ModelCommonTask>,
        val adSpace: List<ModelTaskAd>?,
        val banner: ModelBaseActivity?,
        val borrowTicketGoods: Int = 0,
        val shouldConnectTapJoy: Boolean = false
    ) : BaseModel()

    /**
     * Failures fill only code and msg, plus task for a failed type 44 reward; successes fill code
     * and, on the usual path, the reward details.
     */
    @JsonClass(generateAdapter = true)
    data class ModelReceivePremiumGiftSuccess(
        val title: String = "",
        val goods: Float = 0f,
        val realGoods: Float = 0f,
        val rewardType: Int = 0,
        val effectiveTime: Long = 0,
        val taskName: String = "",
        val code: Int = 1000,
        val msg: String = "",
        val task: ModelCommonTask? = null
    ) : BaseModel()

    /**
     * Reports a single task_click event for the given task through LogApiHelper.reportClicks; any
     * exception is printed and swallowed.
     */
    fun logRewardEvent(taskId: String, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val timestamp = System.currentTimeMillis()
                val reportEvents = JSONArray()
                val event = JSONObject().apply {
                    put("name", "task_click")
                    put("code", "2003")
                    // A random UUID joined to the millisecond timestamp, so clicks in the same
                    // millisecond still get different ids.
                    put("clickId", "${UUID.randomUUID()}-$timestamp")
                    put("time", timestamp)
                    put("isNetwork", NetworkUtils.isConnected)
                    put("clickVal", 1)
                    val eventInfo = JSONObject().apply {
                        put("taskId", taskId)
                        put("type", type)
                    }
                    put("info", eventInfo)
                }
                reportEvents.put(event)
                LogApiHelper.reportClicks(reportEvents)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
