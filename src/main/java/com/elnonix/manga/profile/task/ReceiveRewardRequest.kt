/*
 * Handles the answer to a normal task reward claim from DailyTaskViewModel.receiveReward. It
 * follows the premium gift listener: success credits giftGoods by rewardType, refreshes the task,
 * posts to premiumGiftResult and calls logTaskReward. It differs in that failure hands back type
 * 44 tasks, the 1102 branch sets rather than adds balances, and a zero or negative reward also
 * logs event 2.68.22.
 */
package com.elnonix.manga.profile.task

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.util.RewardUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.model.task.ModelCommonTask
import com.elnonix.manga.model.task.ModelReceived
import jsonutil.JsonUtil
import unnamed.AppPrefs
import com.beldelio.eventlog.SideWalkLog

class ReceiveRewardRequest(private val model: DailyTaskViewModel, private val task: ModelCommonTask) : HttpRequest.ResponseListener() {
    /**
     * The task is attached only for type 44; for every other type the posted task is null.
     */
    override suspend fun failure(code: Int, message: String, httpError: Boolean) {
        model.premiumGiftResult.postValue(
            DailyTaskViewModel.ModelReceivePremiumGiftSuccess(
                code = code,
                msg = message,
                task = if (task.type == 44) task else null
            )
        )
    }

    override suspend fun success(response: String) {
        val jsonData = JsonUtil.fromJson<ModelReceived>(response)
        // success() gets the data of a code-1000 answer; other codes come through failure().
        val code = 1000
        when {
            // This branch overwrites balances with setOffsetX and setOffsetY for types 1 and 3
            // instead of adding, and credits nothing for other types.
            code == 1102 -> {
                val userViewModel = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                )[UserViewModel::class.java]
                when (jsonData.rewardType) {
                    1 -> userViewModel.setOffsetX(jsonData.giftGoods)
                    3 -> userViewModel.setOffsetY(jsonData.giftGoods)
                }
                model.refreshTaskState(task)
                model.premiumGiftResult.postValue(DailyTaskViewModel.ModelReceivePremiumGiftSuccess(code = code))
                model.logTaskReward(task)
            }
            code > 1000 -> {
                // Reported as a failure with the no_network string, so the type 44 rule in failure
                // applies here too.
                failure(code, BaseApp.inst().getString(R.string.no_network), false)
            }
            else -> {
                val userViewModel = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                )[UserViewModel::class.java]
                when (jsonData.rewardType) {
                    1 -> userViewModel.addOffsetX(jsonData.giftGoods)
                    3 -> userViewModel.addGems(jsonData.giftGoods)
                    4 -> ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                    )[WalletViewModel::class.java].addTickets(jsonData.giftGoods.toInt())
                    5 -> ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                    )[WalletViewModel::class.java].addTicketFragments(jsonData.giftGoods.toInt())
                }
                // Called before the post, so received and state are already updated when observers
                // read the result.
                model.refreshTaskState(task)
                model.premiumGiftResult.postValue(
                    DailyTaskViewModel.ModelReceivePremiumGiftSuccess(
                        title = task.name ?: "",
                        goods = jsonData.giftGoods,
                        realGoods = jsonData.giftGoods,
                        rewardType = jsonData.rewardType,
                        effectiveTime = jsonData.effectiveTime,
                        taskName = task.name ?: "",
                        code = code
                    )
                )
                // A reward of 0 or less is still credited and posted, and also logged with the
                // task name, the amount as an Int, the type name from RewardUtil and the user id.
                if (jsonData.giftGoods <= 0f) {
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.68.22",
                            et = "p92=${task.name}|||p431=${jsonData.giftGoods.toInt()}|||p437=" +
                                "${RewardUtil.getRewardTypeName(jsonData.rewardType)}|||p352=${AppPrefs.userId}"
                        )
                    )
                }
                // logTaskReward runs last on this path, after any zero-reward event.
                model.logTaskReward(task)
            }
        }
    }
}
