package com.elnonix.manga.profile.task

import android.text.format.DateUtils
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.task.ModelTask
import jsonutil.JsonUtil
import unnamed.AppPrefs
import prefs.ReadPrefs

/**
 * Turns the task-list response into a ModelResultTask. A failure posts ModelBaseData with a null
 * result.
 */
class LoadTaskRequest(private val model: DailyTaskViewModel): HttpRequest.ResultListener()  {
    override suspend fun failure(code: Int, message: String, httpError: Boolean) {
        model.taskResult.postValue(BaseViewModel.ModelBaseData(httpError, message, code, null))
    }

    override suspend fun success(response: String) {
        val taskModel = JsonUtil.fromJson<ModelTask>(response)
        val msgViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        )[MsgViewModel::class.java]
        // A fresh list resets the unclaimed daily-task count held in the app-wide MsgViewModel.
        msgViewModel.clearDailyTaskUnreceiveCount()
        val user = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        )[UserViewModel::class.java]
        taskModel.account?.apply {
            user.updateAccount(coin, ticket)
        }
        // The loops walk copies, so removing type 45 tasks from taskModel's own lists does not
        // disturb them. Task objects are shared, so flags set here reach the posted lists.
        val commonTaskList = taskModel.commonList?.toMutableList() ?: mutableListOf()
        val specialTaskList = taskModel.specialList?.toMutableList() ?: mutableListOf()

        var shouldConnectTapJoy = false
        for (task in commonTaskList) {
            // minutes read today against the task target
            if (task.type == 5 && !task.isReceived) {
                task.isState =
                    (if (DateUtils.isToday(ReadPrefs.readDate)) ReadPrefs.readTime else 0L) / 60000 >= task.target
            }
            if (task.type == 44) {
                // Type 44 is claimable whenever it is not yet received. Error flags from an
                // earlier claim are cleared.
                task.isState = !task.isReceived
                task.isReceivedError = false
            }
            if (task.type == 45) {
                // Type 45 is dropped once Tapjoy is connected. Otherwise it sets
                // shouldConnectTapJoy for the UI.
                if (AppPrefs.isTapjoyConnected()) {
                    taskModel.commonList?.remove(task)
                } else {
                    shouldConnectTapJoy = true
                }
            }
        }
        for (task in specialTaskList) {
            if (task.type == 5 && !task.isReceived) {
                task.isState =
                    (if (DateUtils.isToday(ReadPrefs.readDate)) ReadPrefs.readTime else 0L) / 60000 >= task.target
            }
            if (task.type == 44) {
                task.isState = !task.isReceived
                task.isReceivedError = false
            }
            if (task.type == 45) {
                if (AppPrefs.isTapjoyConnected()) {
                    taskModel.specialList?.remove(task)
                } else {
                    shouldConnectTapJoy = true
                }
            }
        }

        // The sorts are stable, so the last pass is the primary key. Final order is claimable
        // first, then unreceived, then higher index.
        taskModel.commonList = taskModel.commonList?.sortedWith(CommonTaskByDescCountComparator())?.toMutableList() ?: mutableListOf()
        taskModel.commonList = taskModel.commonList?.sortedWith(CommonTaskByPremiumOrderComparator())?.toMutableList() ?: mutableListOf()
        taskModel.commonList = taskModel.commonList?.sortedWith(CommonTaskByDescTimeComparator())?.toMutableList() ?: mutableListOf()

        taskModel.specialList = taskModel.specialList?.sortedWith(PremiumTaskByDescCountComparator())?.toMutableList() ?: mutableListOf()
        taskModel.specialList = taskModel.specialList?.sortedWith(PremiumTaskByPremiumOrderComparator())?.toMutableList() ?: mutableListOf()
        taskModel.specialList = taskModel.specialList?.sortedWith(PremiumTaskByDescTimeComparator())?.toMutableList() ?: mutableListOf()

        // Subscribers with subType 1 get an empty premium list, not a null one.
        if (taskModel.subscribe?.isSub == true && taskModel.subscribe?.subType == 1) {
            taskModel.premium?.clear()
        } else {
            taskModel.premium = taskModel.premium?.sortedWith(SpecialTaskByDescCountComparator())?.toMutableList() ?: mutableListOf()
            taskModel.premium = taskModel.premium?.sortedWith(SpecialTaskByPremiumOrderComparator())?.toMutableList() ?: mutableListOf()
            taskModel.premium = taskModel.premium?.sortedWith(SpecialTaskByDescTimeComparator())?.toMutableList() ?: mutableListOf()
        }

        model.taskResult.postValue(
            BaseViewModel.ModelBaseData(
                result = DailyTaskViewModel.ModelResultTask(
                    commonTasks = taskModel.commonList ?: emptyList(),
                    specialTasks = taskModel.specialList ?: emptyList(),
                    premiumTasks = taskModel.premium ?: emptyList(),
                    adSpace = taskModel.growthTaskSpace,
                    banner = taskModel.banner,
                    borrowTicketGoods = taskModel.account?.borrowTicketGoods ?: 0,
                    shouldConnectTapJoy = shouldConnectTapJoy
                )
            )
        )
    }
}
