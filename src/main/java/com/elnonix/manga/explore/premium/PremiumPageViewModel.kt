package com.elnonix.manga.explore.premium

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.elnonix.manga.libbase.http.HttpApiBuilder
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppContext
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ResultInfo

class PremiumPageViewModel : BaseViewModel<ModelPremiumPage>() {
    val pageData = MutableLiveData<ResultInfo>()
    val receiveRecordData = MutableLiveData<ResultInfo>()

    /**
     * The subscription purchases that Play holds for this account, posted once billing setup
     * succeeds (queryExceptionOrder); an empty list when there are none.
     */
    val listData = MutableLiveData<List<Purchase>>()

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
     * The premium page: the user's membership, gift bags and the sections (api/new/premiumBook/
     * v2/page/list), into pageData.
     */
    fun loadData() {
        viewModelScope.launch {
            HttpApiBuilder("api/new/premiumBook/v2/page/list").apply {
                callback = PremiumPageLoadDataContinuation(this@PremiumPageViewModel)
            }.post()
        }
    }

    /**
     * The premium books the member claimed and the claim quota, into receiveRecordData.
     */
    fun loadReceiveRecord() {
        viewModelScope.launch {
            HttpApiBuilder("api/new/premiumBook/receive/record").apply {
                callback = PremiumReceiveRecordContinuation(this@PremiumPageViewModel)
            }.post()
        }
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

    /**
     * Posts the account's subscription purchases to listData; a failed query posts nothing.
     */
    fun queryExceptionOrder() {
        viewModelScope.launch(Dispatchers.IO) {
            queryPurchases()?.let { listData.postValue(it) }
        }
    }

    fun connectBillingClient() {
        if (!billingClient.isReady) {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    // At most 3 reconnect attempts follow a disconnect, one second apart. The
                    // counter goes back to 0 on any setup result.
                    if (retryCount >= 3) {
                        return
                    }
                    retryCount += 1
                    viewModelScope.launch {
                        delay(1000)
                        // A cleared view model does not reconnect.
                        if (!cleared) {
                            connectBillingClient()
                        }
                    }
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // The reset happens whatever the response code, so a failed setup also
                    // restores the full retry allowance.
                    retryCount = 0
                    // The connecting flag makes the purchase query launch only once.
                    if (!connecting && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        connecting = true
                        queryExceptionOrder()
                    }
                }
            })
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
