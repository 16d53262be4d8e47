/*
 * Loads the task screen's daily, reward and achievement lists from the server and lets the user
 * claim a task's reward. loadTask parses the list response, refreshes the shared message and user
 * view models, sets each item's availability from local state, reorders the lists and hands them
 * to the DailyTaskView on the main dispatcher. receiveReward picks one of two claim endpoints by
 * the task's level and credits the returned goods to the shared user or bonus view models. It then
 * marks the task claimed through updateProgress and logs the claim through logReward. The view is
 * read through the nullable view property each time, so UI calls are skipped whenever it is null.
 */
package com.elnonix.manga.profile.task

import androidx.lifecycle.ViewModelProvider
import bonus.BonusViewModel
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import ua.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mvp.BasePresenter
import ma.ApiRequest
import settings.ApiConstants
import model.DailyTask
import taskmodel.TaskListResponse
import taskmodel.TaskReceiveResponse
import taskui.DailyTaskView
import unnamed.ToastUtil
import unnamed.AppContext

/**
 * Presenter bound to one DailyTaskView; it keeps no fields of its own, so all state lives in the
 * view, the shared view models and the DailyTask objects passed in.
 */
class DailyTaskPresenter(taskView: DailyTaskView) : BasePresenter<DailyTaskView>(taskView) {
    /**
     * Each call issues its own request and, on success, its own showTaskData, so two quick
     * refreshes deliver two results.
     */
    fun loadTask() {
        val builder = APIBuilder("api/excitationsys/task/list").apply {
            setToken(view?.getToken())
            params["type"] = 1
            callback = object : ApiRequest.Callback() {
                override fun onSuccess(result: String) {
                    // Parses the whole body with the shared Gson instance; malformed JSON makes
                    // fromJson throw here, before any view model or view is touched.
                    val task = GsonHolder.gson.fromJson<TaskListResponse>(result, (object :
                        TypeToken<TaskListResponse>() {}).type)

                    // messages
                    ViewModelProvider(
                        AppContext.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                    ).get(MsgViewModel::class.java).setUnread(0)

                    // user
                    ViewModelProvider(
                        AppContext.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                    ).get(UserViewModel::class.java).apply {
                        // Both view models come from AppContext.store, so every screen using that
                        // store gets the same MsgViewModel and UserViewModel instances; the unread
                        // count is reset to zero, and goods reach updateGoods only when the
                        // response carries userInfo.
                        task.userInfo?.let {
                            updateGoods(it.goods, it.giftGoods)
                        }
                    }

                    // daily
                    val daily = ArrayList(task.dailyList ?: emptyList())
                    // Set when at least one type 45 item is kept in either list; it is read only
                    // after both loops, so connectTapJoy is called once per load however many such
                    // items exist.
                    var shouldConnectTapJoy = false
                    // Iterates a copy, so removing a hidden type 45 item from task.dailyList does
                    // not disturb the loop; the copy holds the same item objects, so the flag
                    // edits below land on the items that are later sorted and shown.
                    daily.forEach {
                        if (it.type == 5 && !it.claimed) {
                            // The stored read duration is divided by 60,000 to get readMinutes:
                            // 1,800,000 gives 30, so a target of 30 becomes available and a target
                            // of 31 does not. Only unclaimed items are recomputed; claimed ones
                            // keep the server's available flag.
                            val readMinutes = ApiConstants.getReadDuration() / 60_000
                            it.available = readMinutes >= it.target
                        }
                        if (it.type == 44) {
                            // Type 44 items are available exactly while unclaimed, and any pending
                            // flag is cleared so each load starts them idle.
                            it.available = !it.claimed
                            it.pending = false
                        }
                        if (it.type == 45) {
                            // When the flag says hide, the item is dropped from the response list
                            // itself, so it never reaches the view; otherwise it stays and
                            // requests the connect step.
                            if (ApiConstants.isTapjoyHidden()) {
                                task.dailyList?.remove(it)
                            } else {
                                shouldConnectTapJoy = true
                            }
                        }
                    }
                    // Same per-item rules as the daily loop, applied to rewardList; the copy again
                    // lets the removal below edit task.rewardList while the loop runs.
                    val sortedReward = ArrayList(task.rewardList ?: emptyList())
                    sortedReward.forEach {
                        if (it.type == 5 && !it.claimed) {
                            val readMinutes = ApiConstants.getReadDuration() / 60_000
                            it.available = readMinutes >= it.target
                        }
                        if (it.type == 44) {
                            it.available = !it.claimed
                            it.pending = false
                        }
                        if (it.type == 45) {
                            if (ApiConstants.isTapjoyHidden()) {
                                task.rewardList?.remove(it)
                            } else {
                                shouldConnectTapJoy = true
                            }
                        }
                    }
                    // stable sorts: by sort order, then unclaimed first, then newest first
                    task.apply {
                        // Null lists become empty ArrayLists here, so dailyList and rewardList are
                        // never null after this block. Example: two items with equal sortOrder,
                        // one claimed with sortTime 9 and one unclaimed with sortTime 3, end with
                        // the unclaimed one first; among unclaimed items with equal sortOrder,
                        // sortTime 9 comes before 3.
                        dailyList = ArrayList(
                            (dailyList ?: emptyList()).sortedByDescending { it.sortTime }
                        )
                        dailyList = ArrayList(
                            (dailyList ?: emptyList()).sortedByDescending {
                                // Claimed maps to 0 and unclaimed to 1, so descending order puts
                                // unclaimed items ahead.
                                when (it.claimed) {
                                    true -> 0
                                    false -> 1
                                }
                            }
                        )
                        dailyList = ArrayList(
                            (dailyList ?: emptyList()).sortedByDescending { it.sortOrder }
                        )
                        rewardList = ArrayList(
                            (rewardList ?: emptyList()).sortedByDescending { it.sortTime }
                        )
                        rewardList = ArrayList(
                            (rewardList ?: emptyList()).sortedByDescending {
                                when (it.claimed) {
                                    true -> 0
                                    false -> 1
                                }
                            }
                        )
                        rewardList = ArrayList(
                            (rewardList ?: emptyList()).sortedByDescending { it.sortOrder }
                        )
                        // Achievements are emptied when pageInfo reports finished with status 1; a
                        // missing pageInfo or status counts as not finished, and the list is
                        // sorted like the others. A null achievementList stays null through clear
                        // and reaches the view as an empty list.
                        if (pageInfo?.isFinished == true && (pageInfo?.status ?: 0) == 1) {
                            achievementList?.clear()
                        } else {
                            achievementList = ArrayList(
                                (achievementList ?: emptyList()).sortedByDescending { it.sortTime }
                            )
                            achievementList = ArrayList(
                                (achievementList ?: emptyList()).sortedByDescending {
                                    when (it.claimed) {
                                        true -> 0
                                        false -> 1
                                    }
                                }
                            )
                            achievementList = ArrayList(
                                (achievementList ?: emptyList()).sortedByDescending { it.sortOrder }
                            )
                        }
                    }
                    // View calls are posted to the main dispatcher through the launch on the
                    // view's activity, while the view model updates above have already run in the
                    // callback; if the view or its activity is null, nothing is shown.
                    view?.getActivity()?.launch(Dispatchers.Main) {
                        // connectTapJoy is called before showTaskData, so it runs ahead of the
                        // type 45 items being displayed.
                        if (shouldConnectTapJoy) {
                            view?.connectTapJoy()
                        }
                        view?.finishRefresh()
                        // borrowTicketGoods falls back to 0 when userInfo is missing; bannerList
                        // and campaign are passed through as they are, possibly null.
                        view?.showTaskData(
                            task.dailyList ?: emptyList(),
                            task.rewardList ?: emptyList(),
                            task.achievementList ?: emptyList(),
                            task.bannerList,
                            task.campaign,
                            task.userInfo?.borrowTicketGoods ?: 0
                        )
                    }
                }

                // On failure the view gets showError with the status and network flag, and msg is
                // also toasted; no view model is touched, so earlier goods and unread counts stay
                // as they were.
                override fun onFailure(statusCode: Int, msg: String?, shouldCheckNetwork: Boolean) {
                    view?.getActivity()?.launch(Dispatchers.Main) {
                        view?.showError(statusCode, msg, shouldCheckNetwork)
                        ToastUtil.show(msg)
                    }
                }
            }
        }
        // execute sends the request; the callback above runs only when the response or failure
        // arrives.
        builder.execute()
    }

    /**
     * Claims the reward for one task. The loading indicator shown first is hidden on every success
     * and failure path that reaches the view, including the server-error path that goes through
     * onFailure.
     */
    fun receiveReward(task: DailyTask) {
        view?.showLoading()
        val level = task.level
        // Level 2 or above goes to the premium gift endpoint with giftType and rewardType; level 1
        // or below goes to the task receive endpoint with taskId and isDouble set to false.
        if (level > 1) {
            val builder = APIBuilder("api/excitationsys/premium/gift/receive").apply {
                setToken(view?.getToken())
                params["giftType"] = task.level
                params["type"] = task.rewardType
                callback = object : ApiRequest.Callback() {
                    override fun onSuccess(result: String) {
                        val received = GsonHolder.gson.fromJson<TaskReceiveResponse>(result, (object :
                            TypeToken<TaskReceiveResponse>() {}).type)
                        // 1102 must be tested before the general code > 1000 check, because 1102
                        // also exceeds 1000 and would otherwise be reported as an error. On this
                        // path the goods are still credited and the task marked claimed, but the
                        // user sees the premium_already_purchased toast instead of the gift
                        // dialog.
                        if (received.code == 1102) {
                            // user
                            ViewModelProvider(
                                AppContext.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                            ).get(UserViewModel::class.java).apply {
                                // rewardType 1 and 3 add to coins and gems on UserViewModel; 4 and
                                // 5 go to BonusViewModel after a toInt conversion; any other type
                                // credits nothing.
                                when (received.rewardType) {
                                    1 -> addCoins(received.giftGoods)
                                    3 -> addGems(received.giftGoods)
                                    4 -> {
                                        ViewModelProvider(
                                            AppContext.store,
                                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                                        ).get(BonusViewModel::class.java).addTicketsTo(
                                            received.giftGoods.toInt()
                                        )
                                    }
                                    5 -> {
                                        ViewModelProvider(
                                            AppContext.store,
                                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                                        ).get(BonusViewModel::class.java).addTickets(
                                            received.giftGoods.toInt()
                                        )
                                    }
                                }
                            }

                            // Marks the task claimed locally right away, so the task object
                            // already reports claimed when onRewardClaimed runs.
                            updateProgress(this@DailyTaskPresenter, task)

                            view?.getActivity()?.launch(Dispatchers.Main) {
                                view?.onRewardClaimed()
                                ToastUtil.show(R.string.premium_already_purchased)
                                view?.hideLoading()
                            }
                            // Logged outside the main-dispatcher block, so the event is sent even
                            // when the view is gone; the return keeps the normal credit below from
                            // running a second time.
                            logReward(this@DailyTaskPresenter, task)
                            return
                        }

                        // Any other code above 1000 is handed to this callback's own onFailure,
                        // with the server message or a generic loading-error string, so the user
                        // gets a toast and no goods are credited.
                        if (received.code > 1000) {
                            onFailure(
                                received.code,
                                received.msg ?: BaseApp.getAppContext().getString(R.string.loading_data_error),
                                false
                            )
                            return
                        }

                        // user
                        ViewModelProvider(
                            AppContext.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                        ).get(UserViewModel::class.java).apply {
                            // Same credit rules as the 1102 branch: coins and gems on
                            // UserViewModel, both ticket types on BonusViewModel.
                            when (received.rewardType) {
                                1 -> addCoins(received.giftGoods)
                                3 -> addGems(received.giftGoods)
                                4 -> {
                                    ViewModelProvider(
                                        AppContext.store,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                                    ).get(BonusViewModel::class.java).addTicketsTo(
                                        received.giftGoods.toInt()
                                    )
                                }
                                5 -> {
                                    ViewModelProvider(
                                        AppContext.store,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                                    ).get(BonusViewModel::class.java).addTickets(
                                        received.giftGoods.toInt()
                                    )
                                }
                            }
                        }

                        updateProgress(this@DailyTaskPresenter, task)

                        view?.getActivity()?.launch(Dispatchers.Main) {
                            view?.onRewardClaimed()
                            view?.hideLoading()
                            val name = task.name ?: ""
                            val giftGoods = received.giftGoods
                            // A rate at or below 1.0 clears task.content before the dialog is
                            // shown, which changes the passed-in task object; giftGoods is passed
                            // twice, once through the local value.
                            if (task.rate <= 1.0) {
                                task.content = ""
                            }
                            view?.showGiftReceived(
                                name,
                                giftGoods,
                                received.giftGoods,
                                received.rewardType,
                                received.time,
                                task.name ?: ""
                            )
                        }
                        logReward(this@DailyTaskPresenter, task)
                    }

                    // Failure only hides loading and toasts msg; the task's flags are left
                    // untouched, so the item keeps its unclaimed state.
                    override fun onFailure(statusCode: Int, msg: String?, shouldCheckNetwork: Boolean) {
                        view?.getActivity()?.launch(Dispatchers.Main) {
                            view?.hideLoading()
                            ToastUtil.show(msg)
                        }
                    }
                }
            }
            builder.execute()
        } else {
            APIBuilder("api/excitationsys/task/receive").apply {
                setToken(view?.getToken())
                // taskId is sent only when the task has an id; without one the request carries
                // just isDouble.
                task.id?.let { params["taskId"] = it }
                params["isDouble"] = false
                callback = object : ApiRequest.Callback() {
                    override fun onSuccess(result: String) {
                        val received = GsonHolder.gson.fromJson<TaskReceiveResponse>(result, (object :
                            TypeToken<TaskReceiveResponse>() {}).type)
                        // Same 1102 check as the premium branch, but here only coins and gems are
                        // set, through syncCoins and syncGems; ticket reward types credit nothing
                        // on this path.
                        if (received.code == 1102) {
                            // user
                            ViewModelProvider(
                                AppContext.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                            ).get(UserViewModel::class.java).apply {
                                when (received.rewardType) {
                                    1 -> syncCoins(received.giftGoods)
                                    3 -> {
                                        syncGems(received.giftGoods)
                                    }
                                }
                            }

                            updateProgress(this@DailyTaskPresenter, task)
                            view?.getActivity()?.launch(Dispatchers.Main) {
                                view?.onRewardClaimed()
                                ToastUtil.show(R.string.premium_already_purchased)
                                view?.hideLoading()
                            }
                            logReward(this@DailyTaskPresenter, task)
                            return
                        }

                        if (received.code > 1000) {
                            onFailure(
                                received.code,
                                received.msg
                                    ?: BaseApp.getAppContext().getString(R.string.loading_data_error),
                                false
                            )
                            return
                        }

                        // user
                        ViewModelProvider(
                            AppContext.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                        ).get(UserViewModel::class.java).apply {
                            // Normal credit for the basic endpoint follows the same four reward
                            // types as the premium branch.
                            when (received.rewardType) {
                                1 -> {
                                    addCoins(received.giftGoods)
                                }
                                3 -> {
                                    addGems(received.giftGoods)
                                }
                                4 -> {
                                    ViewModelProvider(
                                        AppContext.store,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                                    ).get(BonusViewModel::class.java).addTicketsTo(
                                        received.giftGoods.toInt()
                                    )
                                }
                                5 -> {
                                    ViewModelProvider(
                                        AppContext.store,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getAppContext())
                                    ).get(BonusViewModel::class.java).addTickets(
                                        received.giftGoods.toInt()
                                    )
                                }
                            }
                        }

                        updateProgress(this@DailyTaskPresenter, task)

                        view?.getActivity()?.launch(Dispatchers.Main) {
                            view?.onRewardClaimed()
                            view?.hideLoading()
                            view?.showGiftReceived(
                                task.name ?: "",
                                received.giftGoods,
                                received.giftGoods,
                                received.rewardType,
                                received.time,
                                task.name ?: ""
                            )
                            // A second event is logged only when the server granted zero or fewer
                            // goods, recording the task name, the amount and the reward kind.
                            if (received.giftGoods <= 0) {
                                SideWalkLog.track(
                                    EventLog(
                                        2,
                                        "2.68.22",
                                        params = "p92=${task.name}|||p431=${received.giftGoods.toInt()}|||p437=${
                                            when (received.rewardType) {
                                                1 -> "coins"
                                                3 -> "gems"
                                                4 -> "Red-tickets"
                                                5 -> "Fragments"
                                                else -> ""
                                            }
                                        }|||p352=${BaseApp.getAppContext().getEventLabel()}"
                                    )
                                )
                            }
                        }
                        logReward(this@DailyTaskPresenter, task)
                    }

                    // Type 44 failures go to onRewardError with the task so the view can handle
                    // that item; every other type gets a plain toast.
                    override fun onFailure(statusCode: Int, msg: String?, shouldCheckNetwork: Boolean) {
                        view?.getActivity()?.launch(Dispatchers.Main) {
                            view?.hideLoading()
                            if (task.type == 44) {
                                view?.onRewardError(task)
                            } else {
                                ToastUtil.show(msg)
                            }
                        }
                    }
                }
            }.execute()
        }
    }

    companion object {
        /**
         * Marks an item claimed and unavailable. Type 44 items count up to their target: progress
         * 1 of target 3 becomes 2 and stays unclaimed and available, while progress 2 of target 3
         * becomes 3 and ends claimed and unavailable.
         */
        private fun updateProgress(presenter: DailyTaskPresenter, item: DailyTask) {
            item.claimed = true
            item.available = false
            if (item.type == 44) {
                item.progress++
                item.pending = false
                item.claimed = item.progress >= item.target
                item.available = !item.claimed
            }
        }

        private fun logReward(presenter: DailyTaskPresenter, item: DailyTask) {
            // Logs only premium claims (level above 1) or tasks whose type is 39 through 51
            // inclusive; the amount comes from the task's own giftGoods, not the server response,
            // and the last field is one of two labels chosen by level.
            if (item.level > 1 || (item.type >= 39 && item.type <= 51)) {
                SideWalkLog.track(
                    EventLog(
                        2, "2.68.21", params = "p82=${when (item.rewardType) {
                            1 -> "coins"
                            3 -> "gems"
                            4 -> "Red-tickets"
                            5 -> "Fragments"
                            else -> ""
                        }}|||p433=${item.giftGoods.toInt()}|||p435=${if (item.level > 1) "额外" else "常规"}"
                    )
                )
            }
        }
    }
}
