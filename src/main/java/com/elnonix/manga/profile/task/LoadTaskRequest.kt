/*
 * Turns the task list answer into the screen's ModelResultTask. success parses ModelTask, resets
 * the unread daily task count and the user's balances in app-wide view models, adjusts task types
 * 5, 44 and 45 in list1 and list2, sorts list1, list2 and premium with three stable passes each,
 * and posts code 1000 to data. failure posts the code and message with no data.
 */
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
import com.tapjoy.Tapjoy
import prefs.ReadPrefs

class LoadTaskRequest(private val model: DailyTaskViewModel): HttpRequest.ResponseListener()  {
    override suspend fun failure(code: Int, message: String, httpError: Boolean) {
        model.data.postValue(BaseViewModel.Result(code, null, message, false))
    }

    override suspend fun success(response: String) {
        val taskModel = JsonUtil.fromJson<ModelTask>(response)
        val msgViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        )[MsgViewModel::class.java]
        msgViewModel.clearDailyTaskUnreceiveCount()
        val user = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        )[UserViewModel::class.java]
        // Balances are updated only when the answer includes an account.
        taskModel.account?.apply {
            user.setOffset(goods, giftGoods)
        }
        // The loops run over copies, so removing type 45 tasks from list1 itself does not disturb
        // iteration; the task objects are shared, so state changes still reach list1.
        val commonTaskList = taskModel.list1?.toMutableList() ?: mutableListOf()
        val specialTaskList = taskModel.list2?.toMutableList() ?: mutableListOf()

        var shouldConnectTapJoy = false
        for (task in commonTaskList) {
            // minutes read today against the task target
            if (task.type == 5 && !task.received) {
                // readTime is in milliseconds and integer division floors it: 1,799,999 ms is 29
                // minutes, so a target of 30 stays false; a readDate from another day counts as 0.
                task.state =
                    (if (DateUtils.isToday(ReadPrefs.readDate)) ReadPrefs.readTime else 0L) / 60000 >= task.target
            }
            // Type 44 is claimable exactly while not received, and any earlier receive error flag
            // is cleared.
            if (task.type == 44) {
                task.state = !task.received
                task.receivedError = false
            }
            if (task.type == 45) {
                // Once Tapjoy is connected the task is dropped, and only when list1 is a
                // MutableList; otherwise it stays and the screen is told to connect.
                if (Tapjoy.isConnected()) {
                    (taskModel.list1 as? MutableList)?.remove(task)
                } else {
                    shouldConnectTapJoy = true
                }
            }
        }
        // list2 gets the same per-type rules as list1.
        for (task in specialTaskList) {
            if (task.type == 5 && !task.received) {
                task.state =
                    (if (DateUtils.isToday(ReadPrefs.readDate)) ReadPrefs.readTime else 0L) / 60000 >= task.target
            }
            if (task.type == 44) {
                task.state = !task.received
                task.receivedError = false
            }
            if (task.type == 45) {
                if (Tapjoy.isConnected()) {
                    (taskModel.list2 as? MutableList)?.remove(task)
                } else {
                    shouldConnectTapJoy = true
                }
            }
        }

        // sortedWith is stable, so the last pass decides first: state true, then unreceived, then
        // higher index. Example: A(state true, index 1), B(state false, unreceived, index 5),
        // C(state false, received, index 9) ends as A, B, C.
        taskModel.list1 = taskModel.list1?.sortedWith(CommonTaskByDescCountComparator())?.toMutableList() ?: mutableListOf()
        taskModel.list1 = taskModel.list1?.sortedWith(CommonTaskByPremiumOrderComparator())?.toMutableList() ?: mutableListOf()
        taskModel.list1 = taskModel.list1?.sortedWith(CommonTaskByDescTimeComparator())?.toMutableList() ?: mutableListOf()

        taskModel.list2 = taskModel.list2?.sortedWith(PremiumTaskByDescCountComparator())?.toMutableList() ?: mutableListOf()
        taskModel.list2 = taskModel.list2?.sortedWith(PremiumTaskByPremiumOrderComparator())?.toMutableList() ?: mutableListOf()
        taskModel.list2 = taskModel.list2?.sortedWith(PremiumTaskByDescTimeComparator())?.toMutableList() ?: mutableListOf()

        // Subscribers with subType 1 get premium emptied instead of sorted; a null premium stays
        // null there, hence the emptyList fallback below.
        if (taskModel.subscribe?.isSub == true && taskModel.subscribe.subType == 1) {
            (taskModel.premium as? MutableList)?.clear()
        } else {
            taskModel.premium = taskModel.premium?.sortedWith(SpecialTaskByDescCountComparator())?.toMutableList() ?: mutableListOf()
            taskModel.premium = taskModel.premium?.sortedWith(SpecialTaskByPremiumOrderComparator())?.toMutableList() ?: mutableListOf()
            taskModel.premium = taskModel.premium?.sortedWith(SpecialTaskByDescTimeComparator())?.toMutableList() ?: mutableListOf()
        }

        model.data.postValue(
            BaseViewModel.Result(
                1000, DailyTaskViewModel.ModelResultTask(
                    commonTasks = taskModel.list1 ?: emptyList(),
                    specialTasks = taskModel.list2 ?: emptyList(),
                    premiumTasks = taskModel.premium ?: emptyList(),
                    adSpace = taskModel.growthTaskSpace,
                    banner = taskModel.banner,
                    borrowTicketGoods = taskModel.account?.borrowTicketGoods ?: 0,
                    shouldConnectTapJoy = shouldConnectTapJoy
                ), "", false
            )
        )
    }
}
