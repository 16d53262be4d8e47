package com.elnonix.manga.payment.plus

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.Callback3
import unnamed.ComicUtils

class SubscriptionPresenter(callback: Callback3?, referrer: String) :
    BillingPresenter(callback, referrer) {

    var purchase: Purchase? = null
    /**
     * Must be assigned before closeOrder or onPurchasesSuccess reads it; otherwise access throws.
     */
    lateinit var orderId: String
    var productList: List<*>? = null

    override suspend fun closeOrder(errCode: Int, errMsg: String) {
        closeOrderSuspend(errCode)
        // Unfinished orders are queried again unless the close code is 1
        if (errCode != 1) {
            queryExceptionOrder(false)
        }
        // An empty id means no server order was created (see pay), so there is nothing to close
        // remotely.
        if (orderId.isNotBlank()) {
            withContext(Dispatchers.IO) {
                requestCloseOrder(errCode, errMsg)
            }
        }
    }

    override suspend fun onPurchasesFailed(responseCode: Int, errMsg: String) {
        onPurchasesFailedSuspend(responseCode)
    }

    override suspend fun onPurchasesSuccess(purchases: MutableList<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) {
            view?.showProgress()
        }

        // Keeps the purchase with the greatest purchaseTime, e.g. times 100, 300, 200 select 300.
        // An empty list keeps the previous purchase.
        var latest = purchase
        var latestTime = 0L
        for (purchase in purchases) {
            if (purchase.purchaseTime > latestTime) {
                latest = purchase
                latestTime = purchase.purchaseTime
            }
        }
        purchase = latest
        latest?.let {
            accountAuthorize(it, orderId)
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // Once billing connects, unfinished orders are checked with the connected flag set.
        queryExceptionOrder(true)
    }

    suspend fun accountAuthorize(purchase: Purchase, orderId: String) {
        withContext(Dispatchers.Main) {
            view?.showProgress()
        }
        withContext(Dispatchers.IO) {
            requestAccountAuthorize(purchase, orderId)
        }
    }

    suspend fun pay(item: ModelProduct) {
        // With an existing purchase token, billing launches directly without creating a server
        // order. orderId is cleared so closeOrder skips the remote close.
        if (purchase?.purchaseToken != null) {
            orderId = ""
            item.skuDetails?.let {
                launchBillingFlow(
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ComicUtils.getAppViewModelFactory(BaseApp.get())
                    )[UserViewModel::class.java].getUserId(),
                    orderId, it,
                    purchase?.purchaseToken, purchase?.products?.first()
                )
            }
        } else {
            withContext(Dispatchers.IO) {
                createOrder(item, PayResultCallback(this@SubscriptionPresenter, item))
            }
        }
    }

    suspend fun queryExceptionOrder(isServiceConnected: Boolean) {
        withContext(Dispatchers.IO) {
            checkExceptionOrders(isServiceConnected)
        }
    }
}
