/*
 * Handles the answer to a premium gift claim from DailyTaskViewModel.receivePremiumExtrasGift.
 * success parses ModelReceived, credits giftGoods to the local balance chosen by rewardType,
 * updates the task through refreshTaskState, posts the outcome on premiumGiftResult and then calls
 * logTaskReward; failure posts only the code and message. The task object the screen holds is
 * changed in place.
 */
package com.elnonix.manga.profile.task

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.model.task.ModelCommonTask
import com.elnonix.manga.model.task.ModelReceived
import jsonutil.JsonUtil

class ReceivePremiumGiftRequest(private val model: DailyTaskViewModel, private val task: ModelCommonTask) : HttpRequest.ResponseListener() {
    /**
     * Title, amounts and task keep their defaults, so observers rely on code and msg here.
     */
    override suspend fun failure(code: Int, message: String, httpError: Boolean) {
        model.premiumGiftResult.postValue(DailyTaskViewModel.ModelReceivePremiumGiftSuccess(code = code, msg = message))
    }

    override suspend fun success(response: String) {
        val jsonData = JsonUtil.fromJson<ModelReceived>(response)
        // success() gets the data of a code-1000 answer; other codes come through failure().
        val code = 1000
        // With code fixed at 1000, the when takes the else branch.
        when {
            code == 1102 -> {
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
                model.refreshTaskState(task)
                model.premiumGiftResult.postValue(DailyTaskViewModel.ModelReceivePremiumGiftSuccess(code = code))
                model.logTaskReward(task)
            }
            code > 1000 -> {
                // Turns the answer into a failure carrying the no_network string as its message.
                failure(code, BaseApp.inst().getString(R.string.no_network), false)
            }
            else -> {
                val userViewModel = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                )[UserViewModel::class.java]
                // Type 1 goes to addOffsetX and 3 to addGems on UserViewModel, 4 and 5 to
                // WalletViewModel tickets and fragments; any other type credits nothing, yet the
                // task is still refreshed and posted.
                when (jsonData.rewardType) {
                    1 -> userViewModel.addOffsetX(jsonData.giftGoods)
                    3 -> userViewModel.addGems(jsonData.giftGoods)
                    // toInt truncates toward zero, so a giftGoods of 2.9 adds 2 tickets.
                    4 -> ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                    )[WalletViewModel::class.java].addTickets(jsonData.giftGoods.toInt())
                    5 -> ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                    )[WalletViewModel::class.java].addTicketFragments(jsonData.giftGoods.toInt())
                }
                // Refreshing before the post means observers read a task already marked received.
                model.refreshTaskState(task)
                // Only tasks with doubleNum of 1 or less have their content cleared, with an empty
                // string.
                if (task.doubleNum <= 1) {
                    task.clearContent("")
                }
                // goods and realGoods both carry giftGoods as the server sent it.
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
                model.logTaskReward(task)
            }
        }
    }
}
