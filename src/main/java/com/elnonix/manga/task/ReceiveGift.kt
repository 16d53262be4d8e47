/*
 * Sends the claim request for a lottery-wheel prize and handles its result. The request carries
 * the activity's taskId and version, and LoadLotteryCallback stores the version after loading the
 * wheel. On success it updates local state by prize type and logs the reward, then on the main
 * thread closes the dialog and shows a toast and the rewards dialog. On failure it only shows a
 * toast and dismisses the dialog.
 */
package com.elnonix.manga.task

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtil
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

internal suspend fun receiveGift(act: LotteryAct, gift: ModelLotteryGift) {
    val builder = TaskAPIBuilder("https://task.service.example/" + "api/task/wheel/receive")
    builder.params["taskId"] = act.taskId
    builder.params["version"] = act.version
    builder.listener = object : HttpRequest.Callback() {
        override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
            withContext(Dispatchers.Main) {
                ToastUtil.show(msg)
                act.dismissDialog()
            }
        }

        override suspend fun success(body: String) {
            val model = fromJson<APIModel>(body)
            // Codes above 1000 are handled as failures
            if (model.code > 1000) {
                // This reuses the failure path so the toast and dialog dismissal still run; a null
                // msg becomes an empty string.
                failure(model.code, model.msg ?: "", false)
                return
            }

            // Local bookkeeping and logging happen only when the wheel data was loaded, but the
            // toast and rewards dialog below run either way.
            if (act.lotteryData != null) {
                // Coin prizes add their amount to act.tokens and are logged as "Tokens"; any other
                // type refreshes NewDeviceViewModel data and is logged as "0".
                val seCleverTapProp = if (gift.type == "coin") {
                    act.tokens += gift.amount
                    "Tokens"
                } else {
                    ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(NewDeviceViewModel::class).data.i(NewDeviceViewModel.Info())
                    "0"
                }
                // Both labels are non-blank, so in practice logging depends only on the amount
                // being positive.
                if (seCleverTapProp.isNotBlank() && gift.amount > 0) {
                    SideWalkLog.sideWalkLog(
                        EventLog(
                            2,
                            "2.68.22",
                            et = "p92=${act.taskTitle}|||p431=${gift.amount}|||p437=$seCleverTapProp"
                        )
                    )
                }
            }

            withContext(Dispatchers.Main) {
                act.dismissDialog()

                ToastUtil.showLong(R.string.rewards_send)
                act.giftDialog?.let {
                    DialogUtil.showRewards(it)
                }
            }
        }
    }
    builder.request()
}
