/*
 * Applies the result of one premium task reward claim. The response is parsed off the main thread
 * into a received-reward model, and its code decides whether the reward is set, added or sent to
 * failure. Each claim decrements the activity's shared giftCount once. The claim that reaches zero
 * ends the loading state and reports completion or the error on the main thread. Credited claims
 * mark the gift received, post it on the event bus and log an event built from the gift's own
 * fields.
 */
package com.elnonix.manga.payment.premium

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.model.task.ModelReceived
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.DownloadEventBus
import unnamed.LoadingState
import unnamed.PremiumStringRes

class ReceiveTaskCallback(
    val gift: ModelPremiumGift,
    val activity: PremiumSuccessActivity
) : ApiResultCode() {

    /**
     * The reward credited comes from the response's rewardType and goods. The event log below uses
     * the gift's own goodsType and goods.
     */
    override suspend fun success(s: String) {
        val giftType = gift.giftType
        val goodsType = gift.type
        val goods = gift.goods
        val vm = activity.userViewModel
        // Inside apply, code, msg, rewardType and giftGoods refer to the parsed response. gift,
        // goods and goodsType were captured from the gift beforehand.
        withContext(Dispatchers.Default) { fromJson<ModelReceived>(s) }.apply {
            // Code 1102 replaces the value through setOffsetY or setOffsetX, while codes up to
            // 1000 add to it. Example: rewardType 1 with giftGoods 30 sets the value to 30 on
            // 1102, but raises it by 30 on code 0.
            if (code == 1102) {
                // Only rewardType 1 and 3 change a balance; any other value still marks the gift
                // received and counts the claim.
                when (rewardType) {
                    1 -> vm.setOffsetY(giftGoods)
                    3 -> vm.setOffsetX(giftGoods)
                }
                gift.received = true
                gift.receivedTime = System.currentTimeMillis()
                DownloadEventBus.post(gift)
                if (--activity.giftCount == 0) {
                    DownloadEventBus.post(LoadingState())
                    withContext(Dispatchers.Main) {
                        activity.showReceiveTaskDone()
                    }
                }
            } else if (code > 1000) {
                val errorMessage = msg ?: AppContext.getContext().getString(PremiumStringRes.loading_data_error)
                failure(code, errorMessage, false)
                return
            } else {
                when (rewardType) {
                    1 -> vm.addOffsetY(giftGoods)
                    3 -> vm.addOffsetX(giftGoods)
                }
                gift.received = true
                gift.receivedTime = System.currentTimeMillis()
                DownloadEventBus.post(gift)
                if (--activity.giftCount == 0) {
                    DownloadEventBus.post(LoadingState())
                    withContext(Dispatchers.Main) {
                        activity.showReceiveTaskDone()
                    }
                }
            }

            // The log runs after either credited branch; only the error branch's return skips it.
            val type = when {
                goodsType == 1 -> "coins"
                goodsType == 3 -> "gems"
                goodsType == 4 -> "Red-tickets"
                goodsType == 5 -> "Fragments"
                else -> "0"
            }
            val num = goods.toInt()
            // giftType 2 logs 额外; giftType 1 or 0 logs 常规.
            val model = if (giftType > 1) "额外" else "常规"
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.21",
                    activity.preMdl,
                    activity.preMdlID,
                    p = "p14=0|||p16=0|||p82=${type}|||p433=${num}|||p435=${model}"
                )
            )
        }
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // Only the claim that reaches zero shows msg through showReceiveTaskError and ends
        // loading; earlier ones just decrement.
        if (--activity.giftCount == 0) {
            DownloadEventBus.post(LoadingState())
            withContext(Dispatchers.Main) {
                activity.showReceiveTaskError(msg)
            }
        }
    }
}
