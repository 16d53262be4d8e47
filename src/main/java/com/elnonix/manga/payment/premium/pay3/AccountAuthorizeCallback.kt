/*
 * Handles the server's reply to a subscription sync for a Google Play purchase. On success, the
 * presenter parses the JSON. The shared user state is updated, and then the page is refreshed on
 * the main thread according to the reply's subStatus. After that block, a reply with code 1000 and
 * order info is sent to the event log, Facebook and Adjust. Login-invalid and failure replies are
 * passed back to the presenter on the main thread.
 */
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
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import com.elnonix.manga.model.pay.ModelPremiumSync
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtils

/**
 * ref is read only when the Adjust event is built at the end of success, so whatever value it
 * holds at that moment becomes the deduplication id.
 */
class AccountAuthorizeCallback(private val presenter: PremiumPayPresenter3, private val ref: Ref.ObjectRef<String>, private val purchase: Purchase): HttpRequest.ResponseListener() {

    override suspend fun success(json: String) {
        val ret = presenter.parseSync(json)
        // The user view model is written here, off the main thread, only when the presenter is not
        // ready. When it is ready, only the page callbacks below report the result.
        if (ret.code == 1000 && !presenter.ready) {
            val userViewModel = ViewModelProvider(appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[UserViewModel::class.java]
            userViewModel.setCoinState(ret.type, ret.timeGoods, 0L)
            userViewModel.setLevel(ret.plusIdentity)
        }
        withContext(Dispatchers.Main) {
            val premiumView = presenter.baseView
            premiumView?.hideProgress()
            if (ret.code != 1000) {
                ret.msg?.let { ToastUtils.show(it) }
                return@withContext
            }
            // Case 2 clears lastPurchase before the refresh calls below, so they receive null.
            when (ret.subStatus) {
                2 -> presenter.lastPurchase = null
                3 -> presenter.baseView?.showGracePeriodDialog()
                4 -> ToastUtils.show(2131887983)
                5 -> presenter.baseView?.showInsufficientBalance()
                else -> if (presenter.ready) {
                    when (val page = presenter.baseView) {
                        is PremiumPayActivity3 -> page.subscriptionSuccess(ret, ret.userOrderInfo?.currency ?: 0f)
                        is PremiumPayDialogAct3 -> page.subscriptionSyncSuccess(ret, ret.userOrderInfo?.currency ?: 0f)
                    }
                } else {
                    presenter.baseView?.subscriptionSuccess(ret.giftBag, ret.userOrderInfo?.currency ?: 0f)
                }
            }
            // The calls from here on run for every 1000 reply, whatever the subStatus.
            LogUtil.d("test==", "URL_SUBSCRIPTION")
            (presenter.baseView as? PremiumPayActivity3)?.onProductsUpdated(presenter.lastPurchase)
            (presenter.baseView as? PremiumPayDialogAct3)?.onPurchaseUpdated(presenter.lastPurchase)
            // A null lastPurchase makes isAutoRenewing != false evaluate to true, so the user is
            // shown as auto-renewing after case 2.
            presenter.baseView?.updateUserInfo(ret.type, presenter.lastPurchase?.isAutoRenewing != false,
                false, ret.timeGoods)
            ViewModelProvider(appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[NewDeviceViewModel::class.java]
                .initUserStatus()
        }
        // return@withContext above only leaves the main-thread block. So the code is checked again
        // here, and the logging and Adjust tracking below run only when it is 1000.
        if (ret.code != 1000) return
        // Without order info, no event-log, Facebook or Adjust event is sent.
        val orderInfo = ret.userOrderInfo ?: return
        val premiumView = presenter.baseView
        premiumView?.run {
            // A missing activity skips only the event-log and Facebook calls; the Adjust event
            // below is still tracked.
            val act = premiumView.getActivity() ?: return@run
            // The flag is true when any gift in the bag has giftType 2.
            val isFirst = ret.giftBag?.firstOrNull {gift ->
                gift.giftType == 2
            } != null
            SideWalkLog.logEvent(EventLog(2, "2.68.19", act.preMdl, act.preMdlID,
                p = "p78=${orderInfo.goodsId}|||p80=${orderInfo.name}|||p370=${FormatUtil.formatPrice(orderInfo.currency ?: 0f)}" +
                    "|||p469=0|||p352=${DeviceInfoUtils.udid}|||p829=${isFirst}"))
            // The float goes through toString so BigDecimal keeps its printed value; for example,
            // 4.99f becomes 4.99 rather than its binary expansion.
            AppEventsLogger.newLogger(act).logPurchase(BigDecimal((orderInfo.currency ?: 0f).toString()), Currency.getInstance("USD"),
                Bundle().apply { putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "订阅Premium"); putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchase.products[0]) })
        }
        val event = AdjustEvent("m4e5rh")
        event.setDeduplicationId(ref.element)
        event.setOrderId(purchase.orderId)
        event.setProductId(purchase.products[0])
        event.setRevenue(orderInfo.currency?.toDouble() ?: 0.0, "USD")
        Adjust.trackEvent(event)
    }

    /**
     * The base handling runs first, then the presenter's dialog is shown on the main thread.
     */
    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.showLoginInvalidAfterSync()
        }
    }

    /**
     * Only msg is passed to the presenter.
     */
    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.showFailureAfterSync(msg)
        }
    }
}
