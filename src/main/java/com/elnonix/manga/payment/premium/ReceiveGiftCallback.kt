/*
 * Handles the server response to claiming one premium gift. Codes above 1000, except 1102, are
 * sent to failure. Otherwise the gift amount is added to UserViewModel or WalletViewModel by gift
 * type, and the gift is marked received with a timestamp. The adapter is then refreshed on Main,
 * with a toast except when the code is 1102. A success records the shared eventLog with p108=true
 * and a second event describing the reward. A failure tells the activity and records the same
 * eventLog with p108=false.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.PremiumGiftAdapter
import unnamed.ToastUtils

class ReceiveGiftCallback(
    private val gift: ModelPremiumGift,
    private val eventLog: EventLog,
    private val activity: PremiumActivity,
    private val presenter: PremiumGiftAdapter
) : ApiResultCode() {

    override suspend fun success(data: String) {
        val result = ReceiveGiftResultParser().parse(data)
        // 1102 不按失败处理，照常发放礼包
        if (result.code != 1102 && result.code > 1000) {
            failure(result.code, result.msg ?: AppContext.context().getString(R.string.loading_data_error), false)
            return
        }
        val userViewModel = ViewModelProvider(
            AppContext.storeOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // Types 1 and 3 pass goods as they are, while 4 and 5 truncate it with toInt. Any other
        // type credits nothing but is still marked received.
        when (gift.type) {
            1 -> userViewModel.addOffsetY(gift.goods)
            3 -> userViewModel.addOffsetX(gift.goods)
            4 -> {
                ViewModelProvider(
                    AppContext.storeOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[WalletViewModel::class.java].addTickets(gift.goods.toInt())
            }
            5 -> {
                ViewModelProvider(
                    AppContext.storeOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[WalletViewModel::class.java].addTicketFragments(gift.goods.toInt())
            }
        }
        gift.received = true
        gift.receivedTime = System.currentTimeMillis()
        // Code 1102 still credits the gift but skips the toast.
        if (result.code != 1102) {
            withContext(Dispatchers.Main) {
                val msg = activity.resources.getString(R.string.premium_received_toast, gift.goods)
                ToastUtils.showToast(msg)
                presenter.notifyDataSetChanged()
            }
        } else {
            withContext(Dispatchers.Main) {
                presenter.notifyDataSetChanged()
            }
        }
        // EventLog is changed in place, so each call on the same instance adds another p108
        // segment.
        eventLog.p += "|||p108=" + true
        SideWalkLog.logEvent(eventLog)
        // P82 names the reward type, with "0" for any type not listed. P435 is "额外" when giftType
        // is above 1 and "常规" otherwise.
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.68.21",
                activity.preMdl,
                activity.preMdlID,
                p = "p14=" + "0" +
                        "|||p16=" + "0" +
                        "|||p82=" + when (gift.type) {
                            1 -> "coins"
                            3 -> "gems"
                            4 -> "Red-tickets"
                            5 -> "Fragments"
                            else -> "0"
                        } +
                        "|||p433=" + gift.goods.toInt() +
                        "|||p435=" + (if (gift.giftType > 1) "额外" else "常规")
            )
        )
    }

    override suspend fun failure(code: Int, error: String, showError: Boolean) {
        withContext(Dispatchers.Main) {
            // Failure is also reached from success for rejected codes, so that path records
            // p108=false too.
            activity.updateReceiveGiftFailCallback(error)
        }
        eventLog.p += "|||p108=" + false
        SideWalkLog.logEvent(eventLog)
    }
}
