/*
 * Runs the Premium center's Google Play billing on top of BillingPresenter. Each service
 * connection queries the purchases Play holds and reloads the center, while loadData, pay, order
 * closing and account linking hand their network work to IO-thread blocks. A successful purchase
 * is narrowed to the newest one, kept in purchase for later pay calls, and linked to the account.
 * EventBus handlers update gifts in place and redraw the plans once receipt is done, and release
 * unregisters them.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import com.elnonix.manga.libbase.AppViewModelStore
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory as ViewModelFactories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DownloadEventBus as EventBusHelper
import unnamed.LoadingState as PremiumGiftReceivedDoneEvent
import unnamed.PremiumPageView as PremiumView

/**
 * The Premium center's billing presenter: once Google Play is connected it checks the
 * subscription Play holds on this device and loads the center (api/new/premium/v2/payList); a
 * subscription bought or held is linked to the account (api/new/plus/subscribe).
 */
class PremiumPresenter(
    callback: PremiumView,
    tag: String
) : BillingPresenter(callback, tag) {

    /**
     * Blanked after a close and before a replacement flow; closeOrder skips closeOrderBlock while
     * it is null or blank.
     */
    var orderId: String? = null
    var gifts: ArrayList<ModelPremiumGift>? = null
    /**
     * When set, pay passes this purchase's token and first product to launchBillingFlow instead of
     * calling payBlock.
     */
    var purchase: Purchase? = null
    var pendingItems: List<*>? = null

    /** The center, as the presenter's actions name it (null once released). */
    val view: PremiumView?
        @JvmName("pageView") get() = getView() as? PremiumView

    override fun release() {
        // Unregistering before the base release stops EventBus handlers from running on a released
        // presenter.
        EventBusHelper.unregister(this)
        super.release()
    }

    /** Checks what Google Play holds on this device and loads the center again. */
    suspend fun verifyLocalGoogleOrder() {
        queryExceptionOrder(showLoading = true)
    }

    override suspend fun closeOrder(code: Int, msg: String) {
        super.closeOrder(code, msg)
        // 提交失败，查询异常订单
        if (code != 1) {
            queryExceptionOrder(showLoading = false)
        }
        if (orderId.isNullOrBlank()) return
        withContext(Dispatchers.IO) {
            closeOrderBlock(code, msg)
        }
        // Clearing it makes a later close without a new order skip closeOrderBlock.
        orderId = ""
    }

    suspend fun loadData() {
        withContext(Dispatchers.IO) {
            loadDataBlock()
        }
    }

    override suspend fun onPurchasesFailed(code: Int, msg: String) {
        super.onPurchasesFailed(code, msg)
    }

    suspend fun pay(product: ModelProduct) {
        if (purchase != null) {
            // Blanked first, so launchBillingFlow always receives an empty order id here; a
            // product without skuDetails returns without launching anything.
            orderId = ""
            val skuDetails = product.skuDetails ?: return
            // The user id comes from the app-wide ViewModel store, shared with other screens.
            val userId = ViewModelProvider(
                AppViewModelStore.store,
                ViewModelFactories.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].getUserId()
            launchBillingFlow(userId, orderId ?: "", skuDetails, purchase?.purchaseToken, purchase?.products?.firstOrNull())
        } else {
            withContext(Dispatchers.IO) {
                payBlock(product)
            }
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // Every connection, including reconnects, reloads the center with the loading dialog
        // shown.
        queryExceptionOrder(showLoading = true)
    }

    /**
     * 提交失败/重启，查询异常订单
     *
     * @param showLoading 是否显示加载弹窗
     */
    suspend fun queryExceptionOrder(showLoading: Boolean) {
        withContext(Dispatchers.IO) {
            queryExceptionOrderBlock(showLoading)
        }
    }

    /**
     * 内购成功后调用
     */
    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) {
            onPurchasesSuccessBlock()
        }
        // 取购买时间最新的订单，没有更新的则保留当前订单
        var latest = purchase
        // The comparison starts at 0, not at the held purchase's time: purchases timed 100 and 250
        // keep the 250 one, and only an empty list keeps the previous purchase.
        var latestTime = 0L
        for (item in purchases) {
            if (item.purchaseTime > latestTime) {
                latest = item
                latestTime = item.purchaseTime
            }
        }
        purchase = latest
        // Linking needs the base class's loggingEnabled flag and a purchase; orderId may already
        // be blank.
        if (loggingEnabled && latest != null)
            accountAuthorize(latest, orderId)
    }

    /**
     * 绑定充值信息
     */
    suspend fun accountAuthorize(purchase: Purchase, orderId: String?) {
        withContext(Dispatchers.Main) {
            // The loading state is shown on Main before the IO request starts.
            accountAuthorizeLoading()
        }
        withContext(Dispatchers.IO) {
            accountAuthorizeBlock(purchase, orderId)
        }
    }

    /**
     * 免费漫画领取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun freeComicsReceive(event: ModelPremiumFreeComicsReceive) {
        val view = getView()
        // The check is true when the activity is null or destroyed, so both cases return.
        if (view == null || view.getActivity()?.isDestroyed != false) return
        // The claimed comic's row of the older center's free-comics list (PremiumFreeComicAdapter)
        // is dropped: the built center holds no such list (see README).
    }

    /**
     * 礼物领取item接收
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun giftReceived(event: ModelPremiumGift) {
        // Runs on a background thread; every gift matching giftType, type and id is updated, and
        // nothing happens while gifts is null.
        gifts?.forEach {
            if (it.giftType == event.giftType && it.type == event.type && it.id == event.id) {
                it.received = event.received
                it.receivedTime = event.receivedTime
            }
        }
    }

    /**
     * 礼物领取完成接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun giftReceivedDone(event: PremiumGiftReceivedDoneEvent) {
        // Redraws the plans from gifts as giftReceived last left them; the cast assumes the view
        // is a PremiumActivity.
        val view = getView() ?: return
        (view as PremiumActivity).showPlans(gifts)
    }
}
