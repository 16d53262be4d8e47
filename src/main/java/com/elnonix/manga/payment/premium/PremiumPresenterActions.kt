package com.elnonix.manga.payment.premium

import androidx.annotation.MainThread
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.model.pay.ModelPremium
import com.elnonix.manga.model.pay.ModelPremiumSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PremiumPageView as PremiumView
import unnamed.ToastUtil

/**
 * Each action here does nothing when view is not a PremiumView.
 */
internal fun PremiumPresenter.showLoadDataFailure(apiCode: Int, msg: String, status: Boolean) {
    view?.showError(apiCode, msg, status)
}

internal fun PremiumPresenter.showCoinUpdate(
    coin: ModelUserCoin,
    model: ModelPremium
) {
    // The type-1 gift's pay-type price of the older center's model is dropped: the center's
    // gifts carry no items (see README). The membership and the Premium rights are shown.
    view?.showUserCoin(coin, model.rights)
}

internal fun PremiumPresenter.showEmptyProducts() {
    view?.showNoProducts()
}

internal fun PremiumPresenter.showProducts() {
    view?.updateProducts()
}

@MainThread
internal fun PremiumPresenter.showLoginInvalidOnLoad() {
    val view = view
    view?.onLoginInvalid()
}

internal fun PremiumPresenter.onPurchasesSuccessView() {
    view?.hideProgress()
}

internal fun PremiumPresenter.payLoginInvalidAction() {
    view?.onLoginInvalid()
}

internal fun PremiumPresenter.payFailureAction(msg: String) {
    view?.hideProgress()
    ToastUtil.show(msg)
}

/** The order [PremiumPresenter.orderId] closed: the server is told how (api/new/order/status). */
internal suspend fun PremiumPresenter.closeOrderBlock(code: Int, msg: String) {
    reportOrderStatus(orderId ?: return, 2, code, msg)
}

/** Loads the center (api/new/premium/v2/payList); [LoadPremiumCallback] shows it. */
internal suspend fun PremiumPresenter.loadDataBlock() {
    APIBuilder("api/new/premium/v2/payList").apply {
        // An empty subscriptionId is sent when no subscription is held.
        params["subscriptionId"] = purchase?.products?.firstOrNull() ?: ""
        params["groupIds"] = arrayListOf(BaseApp.get().variation.toString())
        callback = LoadPremiumCallback(this@loadDataBlock)
    }.post()
}

/** No subscription is held: the server gives the order first, then the purchase starts ([PayGroupRequest]). */
internal suspend fun PremiumPresenter.payBlock(product: ModelProduct) {
    PayGroupRequest(product, this)()
}

/**
 * The newest subscription that Google Play holds on this device becomes [PremiumPresenter.purchase]
 * (the center offers it for linking), then the center loads again; [showLoading] shows the
 * progress meanwhile.
 */
internal suspend fun PremiumPresenter.queryExceptionOrderBlock(showLoading: Boolean) {
    if (showLoading) {
        withContext(Dispatchers.Main) { view?.showProgress() }
    }
    queryPurchases()?.let { purchases ->
        // Strict greater-than keeps the first of equal times.
        var latest: Purchase? = null
        var latestTime = 0L
        for (item in purchases) {
            if (item.purchaseTime > latestTime) {
                latest = item
                latestTime = item.purchaseTime
            }
        }
        purchase = latest
    }
    loadDataBlock()
}

internal fun PremiumPresenter.onPurchasesSuccessBlock() {
    onPurchasesSuccessView()
}

/**
 * Links [purchase] to the account (api/new/plus/subscribe, answered in [PremiumAccountAuthCallback]).
 * The account id comes from the purchase's profile id, then the order kept in its developer
 * payload, then [orderId]; with none the server gives one first (api/new/plus/getId,
 * [AccountAuthorizeCallback2]).
 */
internal suspend fun PremiumPresenter.accountAuthorizeBlock(purchase: Purchase, orderId: String?) {
    var accountId = purchase.accountIdentifiers?.obfuscatedProfileId
    if (accountId.isNullOrBlank() && purchase.developerPayload.isNotBlank()) {
        accountId = MoshiProvider.getMoshi().adapter(ModelPurchaseOrder::class.java).fromJson(purchase.developerPayload)?.userId
    }
    if (accountId.isNullOrBlank()) {
        accountId = orderId
    }
    if (!accountId.isNullOrBlank()) {
        APIBuilder("api/new/plus/subscribe").apply {
            params["id"] = accountId
            params["subscriptionId"] = purchase.products[0]
            purchase.orderId?.let { params["transactionId"] = it }
            params["purchaseToken"] = purchase.purchaseToken
            params["groupIds"] = ArrayList<Any>()
            callback = PremiumAccountAuthCallback(this@accountAuthorizeBlock, purchase)
        }.post()
    } else {
        APIBuilder("api/new/plus/getId").apply {
            params["id"] = purchase.products[0]
            purchase.orderId?.let { params["transactionId"] = it }
            params["isSub"] = false
            params["groupIds"] = ArrayList<Any>()
            callback = AccountAuthorizeCallback2(this@accountAuthorizeBlock, purchase)
        }.post()
    }
}

/** The server's verdict on a linked subscription ([PremiumAccountAuthCallback]). */
internal suspend fun PremiumPresenter.applySync(result: ModelPremiumSync) {
    val view = view ?: return
    view.hideProgress()
    // Any code other than 1000 only shows the server's message.
    if (result.code != 1000) {
        result.msg?.let { ToastUtil.showToast(it) }
        return
    }
    when (result.subStatus) {
        // The subscription is no longer held.
        2 -> purchase = null
        3 -> view.showGracePeriodDialog()
        4 -> ToastUtil.showToastRes(R.string.unknown_error)
        5 -> ToastUtil.showToastRes(R.string.subscription_insufficient_balance)
        else -> view.subscriptionSuccess(result.giftBag, result.userOrderInfo?.currency ?: 0f)
    }
}
