/*
 * Applies the result of one premium gift claim. The response is parsed off the main thread, and
 * its code decides whether the reward is credited, and through which view models, or whether the
 * claim goes to failure. Every call to success or failure decrements the activity's shared
 * giftCount once. The call that brings it to zero ends the loading state and tells the activity
 * the claims are finished. Credited claims also mark the gift received, post it on the event bus
 * and log an event.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.DownloadEventBus
import unnamed.LoadingState
import unnamed.PremiumStringRes

class ReceiveGiftCallback2(
    val gift: ModelPremiumGift,
    val activity: PremiumSuccessActivity
) : ApiResultCode() {

    override suspend fun success(s: String) {
        // This is the activity's own user view model. Only the branch for codes up to 1000 uses
        // it, while code 1102 credits through the app-scoped lookup instead.
        val vm = activity.userViewModel
        val giftType = gift.giftType
        val goodsType = gift.type
        val goods = gift.goods
        // Parsing runs on Dispatchers.Default; only the activity and wallet calls below switch to
        // Dispatchers.Main.
        val response: APIModel = withContext(Dispatchers.Default) { fromJson<APIModel>(s) }
        // 1102 is tested before the above-1000 error check, so it is credited even though it
        // exceeds 1000. Example: 1102 credits through the app-scoped models, 1005 goes to failure,
        // and 0 or 200 credits through the activity's view model.
        if (response.code == 1102) {
            // Reward is credited through freshly obtained app-scoped view models
            val uvm = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            )[UserViewModel::class.java]
            // Only goodsType values 1, 3, 4 and 5 credit anything. Any other goodsType is still
            // marked received and logged.
            when (goodsType) {
                1 -> uvm.addOffsetY(goods)
                3 -> uvm.addOffsetX(goods)
                // Wallet updates run on Dispatchers.Main, with goods converted by toInt first.
                4 -> ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                )[WalletViewModel::class.java].let { wallet -> withContext(Dispatchers.Main) { wallet.addTickets(goods.toInt(), false) } }
                5 -> ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                )[WalletViewModel::class.java].let { wallet -> withContext(Dispatchers.Main) { wallet.addTicketFragments(goods.toInt()) } }
            }
        } else if (response.code > 1000) {
            // A null msg falls back to the generic loading error string, because failure takes a
            // non-null message.
            val msg = response.msg ?: AppContext.getContext().getString(PremiumStringRes.loading_data_error)
            // failure does the giftCount decrement itself. The return keeps this claim from being
            // marked received, posted, counted a second time or logged.
            failure(response.code, msg, false)
            return
        } else {
            // Codes up to 1000 credit the same goodsType values as 1102. The only difference is
            // that coins and gems go to the activity's userViewModel.
            when (goodsType) {
                1 -> vm.addOffsetY(goods)
                3 -> vm.addOffsetX(goods)
                4 -> ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                )[WalletViewModel::class.java].let { wallet -> withContext(Dispatchers.Main) { wallet.addTickets(goods.toInt(), false) } }
                5 -> ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                )[WalletViewModel::class.java].let { wallet -> withContext(Dispatchers.Main) { wallet.addTicketFragments(goods.toInt()) } }
            }
        }
        // The gift is updated in place before it is posted, so subscribers receive it already
        // flagged with its claim time.
        gift.received = true
        gift.receivedTime = System.currentTimeMillis()
        DownloadEventBus.post(gift)
        // Pre-decrement: with giftCount 3, the third finished claim, success or failure, reaches 0
        // and closes loading. A count that drops below zero never matches 0 again.
        if (--activity.giftCount == 0) {
            DownloadEventBus.post(LoadingState())
            withContext(Dispatchers.Main) {
                activity.showReceiveGiftDone()
            }
        }

        // A goodsType outside 1, 3, 4 and 5 is logged as "0".
        val type = when {
            goodsType == 1 -> "coins"
            goodsType == 3 -> "gems"
            goodsType == 4 -> "Red-tickets"
            goodsType == 5 -> "Fragments"
            else -> "0"
        }
        // With goods 20, the log records p433=20.
        val num = goods.toInt()
        // A giftType above 1 selects the first label; 0, 1 or a negative value selects the second.
        val model = if (giftType > 1) "额外" else "常规"
        // Example: goodsType 3, goods 20 and giftType 2 give p82=gems|||p433=20|||p435=额外. p14 and
        // p16 are always 0. The event is logged even when goodsType credited nothing.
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

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // Also reached from success for codes above 1000 other than 1102. Only the claim that
        // brings the count to zero shows msg and ends loading; earlier ones just decrement.
        if (--activity.giftCount == 0) {
            DownloadEventBus.post(LoadingState())
            withContext(Dispatchers.Main) {
                activity.showReceiveGiftError(msg)
            }
        }
    }
}
