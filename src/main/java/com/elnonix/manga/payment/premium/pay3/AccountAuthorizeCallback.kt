package com.elnonix.manga.payment.premium.pay3

import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import unnamed.FormatUtil
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumSync
import com.elnonix.manga.util.PurchaseLogUtil
import event.EventDispatcher
import event.SubscriptionEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

/**
 * Handles the server reply for a Google Play purchase. ref.element is used as the Adjust
 * deduplication id for this purchase.
 */
class AccountAuthorizeCallback(private val presenter: PremiumPayPresenter3, private val ref: Ref.ObjectRef<String>, private val purchase: Purchase): HttpRequest.ResponseCallback() {

    override suspend fun success(json: String) {
        val ret = fromJson<ModelPremiumSync>(json)
        // User premium info is written only on success and only when presenter.ready is false.
        // This runs before switching to the main thread.
        if (ret.code == 1000 && !presenter.ready) {
            val userViewModel = ViewModelProvider(appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[UserViewModel::class.java]
            userViewModel.updatePremium(ret.type, ret.premiumState, ret.expireTime)
            userViewModel.updateUserInfo(ret.userInfo)
        }
        withContext(Dispatchers.Main) {
            val premiumView = presenter.getView()
            premiumView?.hideProgress()
            if (ret.code != 1000) {
                ret.msg?.let { ToastUtil.show(it) }
                return@withContext
            }
            when (ret.state) {
                2 -> presenter.currentPurchase = null
                3 -> presenter.getView()?.showPurchasePending()
                4 -> ToastUtil.show(2131887983)
                5 -> presenter.getView()?.showPurchaseOccupied()
                else -> if (presenter.ready) {
                    presenter.getView()?.showSyncResult(ret, ret.orderInfo?.price ?: 0f)
                } else {
                    presenter.getView()?.showPurchaseSuccess(ret.gifts, ret.orderInfo?.price ?: 0f)
                }
            }
            LogUtil.d("test==", "URL_SUBSCRIPTION")
            presenter.getView()?.updatePurchase(presenter.currentPurchase)
            // A null currentPurchase counts as auto-renewing. State 2 clears currentPurchase just
            // above, so that path always reports true.
            presenter.getView()?.updatePremiumState(ret.type, presenter.currentPurchase?.isAutoRenewing != false,
                ret.expireTime, false)
            ViewModelProvider(appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[NewDeviceViewModel::class.java]
                .refreshEvent.postValue(NewDeviceViewModel.RefreshEvent())
        }
        // return@withContext above only leaves the main-thread block. So when code is not 1000 but
        // orderInfo is present, the logging and Adjust tracking below still run.
        val orderInfo = ret.orderInfo ?: return
        val premiumView = presenter.getView()
        premiumView?.run {
            val act = premiumView.getActivity()
            // isFirst is true when any gift has giftType 2; null gifts give false.
            val isFirst = ret.gifts?.firstOrNull {gift ->
                gift.giftType == 2
            } != null
            EventDispatcher.post(SubscriptionEvent())
            SideWalkLog.logEvent(EventLog(2, "2.68.19", act.preMdl, act.preMdlID,
                et = "p78=${orderInfo.productId}|||p80=${orderInfo.name}|||p370=${FormatUtil.formatPrice(orderInfo.price ?: 0f)}" +
                    "|||p469=0|||p352=${BaseApp.instance.dId}|||p829=${isFirst}"))
            PurchaseLogUtil.logPurchase(orderInfo.price ?: 0f, "订阅Premium",
                purchase.products[0], act.preMdl, act.preMdlID)
        }
        val event = AdjustEvent("m4e5rh")
        // Reusing the same id keeps a repeated callback from being counted twice by Adjust.
        event.setDeduplicationId(ref.element)
        event.setOrderId(purchase.orderId)
        event.setProductId(purchase.products[0])
        // A missing price is reported as 0.0 revenue.
        event.setRevenue(orderInfo.price?.toDouble() ?: 0.0, "USD")
        Adjust.trackEvent(event)
    }

    /**
     * The UI reaction runs on the main thread, after the base handling.
     */
    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            accountAuthorizeLoginInvalid(presenter)
        }
    }

    override suspend fun failure(code: Int, msg: String?, flag: Boolean) {
        withContext(Dispatchers.Main) {
            accountAuthorizeFailure(presenter, msg)
        }
    }
}
