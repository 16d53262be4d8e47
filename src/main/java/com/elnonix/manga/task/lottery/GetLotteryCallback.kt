/*
 * Handles the server reply to claiming a lottery gift. Any code above 1000 goes to failure.
 * Otherwise, if lotteryData has been loaded, a "coin" gift adds its amount to the activity's
 * tokens, and any other type sends a RefreshEvent through NewDeviceViewModel. An event is then
 * logged with the amount, task title and wallet label. refreshAfterGet runs on the main thread
 * whenever the code is 1000 or below, even if lotteryData is null.
 */
package com.elnonix.manga.task.lottery

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.RefreshEvent
import unnamed.StringUtil
import com.elnonix.manga.libbase.model.fromJson

class GetLotteryCallback(private val activity: LotteryAct, private val lotteryGift: ModelLotteryGift): ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        withContext(Dispatchers.Main) {
            showGetError(activity, msg)
        }
    }

    override suspend fun success(data: String) {
        val result = withContext(Dispatchers.Default) {
            data.fromJson<APIModel>()
        }
        // Codes above 1000 are treated as errors
        if (result.code > 1000) {
                failure(result.code, result.msg.orEmpty(), false)
        } else {
            // The wallet update and logging are skipped when lotteryData is null.
            activity.lotteryData?.let {
                val type = lotteryGift.type
                val amount = lotteryGift.amount
                val walletType = when (type) {
                    "coin" -> {
                        // For example, tokens 10 plus amount 5 gives 15.
                        activity.tokens += amount
                        "Tokens"
                    }
                    else -> {
                        // The view model is fetched from AppContext.viewModelStore using the
                        // factory from ComicUtils, and its stateHolder is notified. The label "0"
                        // is returned.
                        ViewModelProvider(
                            AppContext.viewModelStore,
                            ComicUtils.getInstance(BaseApp.getInstance())
                        ).get(NewDeviceViewModel::class.java).stateHolder.notify(RefreshEvent())
                        "0"
                    }
                }
                // Both branches yield a non-empty label, so whether an event is logged mainly
                // depends on amount being above zero.
                if (!StringUtil.isEmpty(walletType) && amount > 0) {
                    SideWalkLog.logEvent(
                        EventLog(
                            eventType = 2,
                            pageName = "2.68.22",
                            content = "p92=${amount}|||p431=${activity.taskTitle}|||p437=${walletType}"
                        )
                    )
                }
            }
            withContext(Dispatchers.Main) {
                refreshAfterGet(activity)
            }
        }
    }
}
