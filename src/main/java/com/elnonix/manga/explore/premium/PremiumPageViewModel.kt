package com.elnonix.manga.explore.premium

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import java.util.Objects
import unnamed.AppContext
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ResultInfo
import androidx.lifecycle.MutableLiveData

class PremiumPageViewModel : BaseViewModel() {
    val pageData = r63<ResultInfo<ModelPremiumPage>>()
    val receiveRecordData = r63<ResultInfo<ModelPremiumReceiveRecord>>()

    var retryCount = 0
    var cleared = false
    var connecting = false
    /**
     * Pending purchases are enabled for one-time products. The update listener does nothing, so
     * purchases are read only through queryPurchases.
     */
    val billingClient: BillingClient = BillingClient
        .newBuilder(AppContext.getContext())
        .enablePendingPurchases(PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build())
        .setListener { _, _ -> }
        .build()


    /**
     * The connection starts as soon as the view model is created.
     */
    init {
        connectBillingClient()
    }

    /**
     * Returns subscription purchases only. The result is null when the response code is not OK,
     * and may be empty when it is OK.
     */
    suspend fun queryPurchases(): List<Purchase>? {
        // Read without further use
        billingClient.isReady
        val skuResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        // Read without further use
        skuResult.billingResult.responseCode
        Objects.toString(skuResult.purchasesList)
        if (skuResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            return skuResult.purchasesList
        }
        return null
    }

    fun connectBillingClient() {
        if (!billingClient.isReady) {
            billingClient.startConnection(PremiumCallbacks(this))
        }
    }

    override fun onCleared() {
        // The flag is set before the client is torn down.
        cleared = true
        // endConnection is called only on a ready client.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        super.onCleared()
    }

}
