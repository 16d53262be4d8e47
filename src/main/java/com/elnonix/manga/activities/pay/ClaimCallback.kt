/*
 * Parses the reply to a premium gift claim, credits the gift's amount to the app-wide
 * UserViewModel or WalletViewModel, marks the gift received, posts a UI action to the activity and
 * sends two analytics events. Code 1102 and codes of 1000 or lower both count as claimed: 1102
 * posts a fixed success toast, and the lower codes post the server's message. Other codes above
 * 1000 go to onFailure, which toasts the error and logs p108=false.
 */
package com.elnonix.manga.activities.pay

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import lib.manga.app.base.AppViewModelStoreHolder
import ma.ApiRequest
import unnamed.ApiResponse
import ua.GsonHolder
import lib.manga.app.base.model.GiftItem
import com.beldelio.eventlog.SideWalkLog

/**
 * giftItem is changed in place here, and the same object is then passed to adapter.updateData, so
 * the adapter gets the updated received fields.
 */
class ClaimCallback(
    val giftItem: GiftItem,
    val activity: PremiumActivity,
    val log: EventLog,
    val adapter: PremiumGiftAdapter,
) : ApiRequest.ApiCallback() {
    /**
     * Used for failed requests and also called from onSuccess for codes above 1000 other than
     * 1102. It posts an action that hides progress and toasts msg, then appends p108=false to the
     * caller's log and sends it.
     */
    override fun onFailure(code: Int, msg: String, hasData: Boolean) {
        activity.postOnUiThread(ShowErrorToastAction(activity, msg))

        log.p += "|||p108=false"
        SideWalkLog.logEvent(log)
    }

    override fun onSuccess(response: String) {
        // The TypeToken subclass gives Gson the ApiResponse type; malformed JSON makes fromJson
        // throw before any balance changes.
        val apiResponse: ApiResponse = GsonHolder.gson.fromJson(response, ClaimResponseType().type)

        // 1102 must be tested first because it is also above 1000, and the range check below would
        // otherwise send it to onFailure.
        if (apiResponse.code == 1102) {
            ViewModelProvider(
                AppViewModelStoreHolder.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )
                .get(UserViewModel::class.java).apply {
                // Types 1 and 3 credit coins and gems on UserViewModel. Types 4 and 5 get the
                // WalletViewModel from the same store and add amount.toInt() tickets or fragments.
                // Any other type credits nothing, but the gift is still marked received.
                when (giftItem.type) {
                    1 -> {
                        addCoins(giftItem.amount)
                    }
                    3 -> {
                        addGems(giftItem.amount)
                    }
                    4 -> {
                        ViewModelProvider(
                            AppViewModelStoreHolder.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )
                            .get(WalletViewModel::class.java).apply {
                                plusTotalTicket(giftItem.amount.toInt())
                            }
                    }
                    5 -> {
                        ViewModelProvider(
                            AppViewModelStoreHolder.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )
                            .get(WalletViewModel::class.java).apply {
                                plusTicketFragmentCount(giftItem.amount.toInt())
                            }
                    }
                }
            }

            // These fields are set before the action is posted, so adapter.updateData sees the
            // claimed state.
            giftItem.received = true
            giftItem.receiveTime = System.currentTimeMillis()
            activity.postOnUiThread(UpdateGiftSuccessAction(adapter, giftItem, activity))

            // Closes the caller's event with p108=true, then sends event 2.68.21, whose p6 joins
            // fields with |||. For example, type 3, amount 50 and category 2 give
            // p82=gems|||p433=50|||p435=额外|||p352= followed by the device id. Category 1 or lower
            // gives 常规, and an unknown type leaves p82 empty.
            log.p += "|||p108=true"
            SideWalkLog.logEvent(log)

            // 领取奖励埋点
            SideWalkLog.logEvent(
                EventLog(
                    eventType = 2,
                    eventID = "2.68.21",
                    page = activity.getPreMdl(),
                    mdl = activity.getPreMdlID(),
                    p6 = "p82=${when {
                        giftItem.type == 1 -> "coins"
                        giftItem.type == 3 -> "gems"
                        giftItem.type == 4 -> "Red-tickets"
                        giftItem.type == 5 -> "Fragments"
                        else -> ""
                    }}|||p433=${giftItem.amount.toInt()}|||p435=${
                        if (giftItem.category > 1) "额外"
                        else "常规"
                    }|||p352=${BaseApp.instance.mDeviceId}"
                )
            )
        } else if (apiResponse.code > 1000) {
            // A null server msg falls back to the loading_data_error string, and hasData is passed
            // as false.
            onFailure(apiResponse.code, apiResponse.msg
                ?: BaseApp.instance.getString(R.string.loading_data_error), false)
        } else {
            // Codes of 1000 or lower credit exactly as 1102 does, but they post
            // UpdateGiftMessageAction, which toasts the server's msg instead of the fixed success
            // text.
            ViewModelProvider(
                AppViewModelStoreHolder.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )
                .get(UserViewModel::class.java).apply {
                when (giftItem.type) {
                    1 -> {
                        addCoins(giftItem.amount)
                    }
                    3 -> {
                        addGems(giftItem.amount)
                    }
                    4 -> {
                        ViewModelProvider(
                            AppViewModelStoreHolder.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )
                            .get(WalletViewModel::class.java).apply {
                                plusTotalTicket(giftItem.amount.toInt())
                            }
                    }
                    5 -> {
                        ViewModelProvider(
                            AppViewModelStoreHolder.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )
                            .get(WalletViewModel::class.java).apply {
                                plusTicketFragmentCount(giftItem.amount.toInt())
                            }
                    }
                }
            }

            giftItem.received = true
            giftItem.receiveTime = System.currentTimeMillis()
            activity.postOnUiThread(UpdateGiftMessageAction(adapter, giftItem, activity, apiResponse))

            log.p += "|||p108=true"
            SideWalkLog.logEvent(log)

            // 领取奖励埋点
            SideWalkLog.logEvent(
                EventLog(
                    eventType = 2,
                    eventID = "2.68.21",
                    page = activity.getPreMdl(),
                    mdl = activity.getPreMdlID(),
                    p6 = "p82=${when {
                        giftItem.type == 1 -> "coins"
                        giftItem.type == 3 -> "gems"
                        giftItem.type == 4 -> "Red-tickets"
                        giftItem.type == 5 -> "Fragments"
                        else -> ""
                    }}|||p433=${giftItem.amount.toInt()}|||p435=${
                        if (giftItem.category > 1) "额外"
                        else "常规"
                    }|||p352=${BaseApp.instance.mDeviceId}"
                )
            )
        }
    }
}
