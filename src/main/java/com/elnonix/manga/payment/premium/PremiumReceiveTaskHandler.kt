/*
 * Processes the server reply when a premium gift is claimed. success parses the reply on the
 * Default dispatcher, then acts on the result code. One code sets the reward on the shared
 * UserViewModel and another range adds to it; in both cases the gift is marked received and the UI
 * is updated on the IO dispatcher. Any other code is routed to failure. Each outcome logs the
 * shared EventLog with p108 set to true or false, and a successful claim also logs a second event
 * describing the gift.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.PremiumGiftAdapter
import unnamed.StringResourceIds
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers.IO as IoDispatcher
import kotlinx.coroutines.Dispatchers.Default as AppDispatchers

class PremiumReceiveTaskHandler(
    val gift: ModelPremiumGift,
    val eventLog: EventLog,
    val activity: PremiumActivity,
    val listener: PremiumGiftAdapter,
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        withContext(IoDispatcher) {
            ReceiveTaskFailureToast(activity, msg)()
        }
        // This appends rather than replaces, so repeated failures pile up markers on the same
        // eventLog.
        eventLog.p += "|||p108=false"
        SideWalkLog.logEvent(eventLog)
    }

    override suspend fun success(info: String) {
        val rst = withContext(AppDispatchers) {
            ReceiveTaskResultParser().parse(info)
        }
        val code = rst.code
        val type = rst.rewardType
        val award = rst.giftGoods
        when {
            // Code 1102 overwrites the stored value with award, so type 3 with award 50 ends in
            // setOffsetX(50). Other reward types change nothing, but the gift is still marked
            // received.
            code == 1102 -> {
                ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java).apply {
                    when (type) {
                        1 -> {
                            this.setOffsetY(award)
                        }

                        3 -> this.setOffsetX(award)
                    }
                }
                gift.received = true
                gift.receivedTime = System.currentTimeMillis()
                withContext(IoDispatcher) {
                    ReceiveTaskAdapterUpdate(listener, gift, activity)()
                }
            }

            // Codes of 1000 or less add award to the current value instead of overwriting it, and
            // show the success toast rather than only refreshing the adapter.
            code <= 1000 -> {
                ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java).apply {
                    when (type) {
                        1 -> {
                            this.addOffsetY(award)
                        }

                        3 -> this.addOffsetX(award)
                    }
                }
                gift.received = true
                gift.receivedTime = System.currentTimeMillis()
                withContext(IoDispatcher) {
                    ReceiveTaskSuccessToast(listener, gift, activity, rst)()
                }
            }

            else -> {
                // failure logs p108=false itself, so this return skips the success logging below.
                // A null rst.msg falls back to the loading-error string.
                failure(
                    code,
                    rst.msg ?: AppContext.context().getString(StringResourceIds.loading_data_error),
                    false
                )
                return
            }
        }

        eventLog.p += "|||p108=true"
        SideWalkLog.logEvent(eventLog)

        activity.apply {
            // The label comes from gift.type, not the parsed rewardType, so the logged category
            // follows the gift model. Unknown types log "0".
            val typeStr = when (gift.type) {
                1 -> "coins"
                3 -> "gems"
                4 -> "Red-tickets"
                5 -> "Fragments"
                else -> "0"
            }
            val packageType = gift.goods.toInt()
            val type = if (gift.giftType > 1) "额外" else "常规"
            val eventLog = EventLog(
                2, "2.68.21", preMdl, preMdlID,
                p = "p14=0|||p16=0|||p82=${typeStr}|||p433=$packageType|||p435=$type"
            )
            SideWalkLog.logEvent(eventLog)
        }
    }
}
