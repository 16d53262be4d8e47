/*
 * Parses the reply to a free gift claim into a DataResult, credits coins or gems on the app-wide
 * UserViewModel, marks the gift received, posts a UI action to the activity and sends two
 * analytics events. Code 1102 posts a fixed success toast, codes of 1000 or lower post the
 * server's message, and other codes above 1000 are handed to onFailure. Balances follow the
 * reply's type and amount, while the analytics event follows giftItem's.
 */
package com.elnonix.manga.activities.pay

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import lib.manga.app.base.AppViewModelStoreHolder
import ma.ApiRequest
import ua.GsonHolder
import lib.manga.app.base.model.GiftItem
import lib.manga.app.data.reward.DataResult
import com.beldelio.eventlog.SideWalkLog

class FreeClaimCallback(
    val giftItem: GiftItem,
    val activity: PremiumActivity,
    val log: EventLog,
    val adapter: PremiumGiftAdapter,
) : ApiRequest.ApiCallback() {
    /**
     * Used for failed requests and also called from onSuccess. It hides progress and toasts msg
     * through the posted action, then appends p108=false to the caller's log and sends it.
     */
    override fun onFailure(code: Int, msg: String, hasData: Boolean) {
        activity.postOnUiThread(ShowFreeErrorToastAction(activity, msg))

        log.p += "|||p108=false"
        SideWalkLog.logEvent(log)
    }

    override fun onSuccess(response: String) {
        // The TypeToken subclass gives Gson the DataResult type; malformed JSON throws before
        // anything changes.
        val dataResult: DataResult = GsonHolder.gson.fromJson(response, FreeGiftResponseType().type)

        // 1102 is checked before the above-1000 range, which would otherwise send it to onFailure.
        if (dataResult.code == 1102) {
            ViewModelProvider(
                AppViewModelStoreHolder.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )
                .get(UserViewModel::class.java).apply {
                    // Only types 1 and 3 change a balance. This branch calls updateCoins and
                    // updateGems, while the other branch calls addCoins and addGems. Any other
                    // type changes nothing, yet the gift is still marked received.
                    when (dataResult.type) {
                        1 -> {
                            updateCoins(dataResult.amount)
                        }
                        3 -> {
                            updateGems(dataResult.amount)
                        }
                    }
                }

            // These fields are set before the action is posted, so adapter.updateData sees the
            // claimed item.
            giftItem.received = true
            giftItem.receiveTime = System.currentTimeMillis()
            activity.postOnUiThread(
                UpdateFreeGiftSuccessAction(
                    adapter,
                    giftItem,
                    activity
                )
            )

            // The p6 fields come from giftItem, not from dataResult. For example, type 1, amount
            // 20 and category 1 yield p82=coins|||p433=20|||p435=常规|||p352= followed by the device
            // id.
            log.p += "|||p108=true"
            SideWalkLog.logEvent(log)

            // 领取奖励埋点
            SideWalkLog.logEvent(
                EventLog(
                    eventType = 2,
                    eventID = "2.68.21",
                    page = activity.getPreMdl(),
                    mdl = activity.getPreMdlID(),
                    p6 = "p82=${
                        when {
                            giftItem.type == 1 -> "coins"
                            giftItem.type == 3 -> "gems"
                            giftItem.type == 4 -> "Red-tickets"
                            giftItem.type == 5 -> "Fragments"
                            else -> ""
                        }
                    }" +
                            "|||p433=${giftItem.amount.toInt()}" +
                            "|||p435=${
                                if (giftItem.category > 1) "额外"
                                else "常规"
                            }" +
                            "|||p352=${BaseApp.instance.mDeviceId}"
                )
            )
        } else if (dataResult.code > 1000) {
            // A null server msg falls back to loading_data_error, and this call appends p108=false
            // to the same log.
            onFailure(dataResult.code, dataResult.msg
                ?: BaseApp.instance.getString(R.string.loading_data_error), false)
        } else {
            ViewModelProvider(
                AppViewModelStoreHolder.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )
                .get(UserViewModel::class.java).apply {
                    // Codes of 1000 or lower add the reply's amount and post
                    // UpdateFreeGiftMessageAction, which shows the server's msg or the succeeded
                    // string.
                    when (dataResult.type) {
                        1 -> {
                            addCoins(dataResult.amount)
                        }
                        3 -> {
                            addGems(dataResult.amount)
                        }
                    }
                }

            giftItem.received = true
            giftItem.receiveTime = System.currentTimeMillis()
            activity.postOnUiThread(
                UpdateFreeGiftMessageAction(
                    adapter,
                    giftItem,
                    activity,
                    dataResult
                )
            )

            log.p += "|||p108=true"
            SideWalkLog.logEvent(log)

            // 领取奖励埋点
            SideWalkLog.logEvent(
                EventLog(
                    eventType = 2,
                    eventID = "2.68.21",
                    page = activity.getPreMdl(),
                    mdl = activity.getPreMdlID(),
                    p6 = "p82=${
                        when {
                            giftItem.type == 1 -> "coins"
                            giftItem.type == 3 -> "gems"
                            giftItem.type == 4 -> "Red-tickets"
                            giftItem.type == 5 -> "Fragments"
                            else -> ""
                        }
                    }" +
                            "|||p433=${giftItem.amount.toInt()}" +
                            "|||p435=${
                                if (giftItem.category > 1) "额外"
                                else "常规"
                            }" +
                            "|||p352=${BaseApp.instance.mDeviceId}"
                )
            )
        }
    }
}
