/*
 * Loads a Premium offer from the server and the Play Billing details of its products for the
 * payment screens. startBillingConnection hands the product list to a PaymentBillingListener,
 * which calls back into launchQuerySkuDetails or reconnect. querySkuDetails splits the products by
 * type, queries both groups at once, posts the combined result, then marks the model cleared and
 * ends the connection. Because isCleared is shared, a pending delayed reconnect stops once either
 * onCleared or a finished query has set it.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.payment.premium.model.ModelPremiumAdInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.BaseModel
import com.squareup.moshi.JsonClass
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads the Premium offer shown on the recharge and Premium screens (api/new/premium/premiumad)
 * into [purchaseStatus] and the store's details of its products into [productDetails]. Its own
 * BillingClient connects only to query those details and is closed once they arrive.
 */
class PaymentVM : ViewModel() {

    val productDetails = MutableLiveData<List<ProductDetails>>()
    val purchaseStatus = MutableLiveData<ModelPremiumAdInfo>()

    @JvmField
    var retryCount = 0

    @JvmField
    var isActive = false

    @JvmField
    var isCleared = false

    /**
     * Setting isCleared here makes any reconnectAfterDelay still waiting skip its restart.
     */
    override fun onCleared() {
        isActive = false
        isCleared = true
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        super.onCleared()
    }

    @JvmField
    val billingClient = BillingClient.newBuilder(AppContext.get())
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        )
        // Nothing is bought through this client; purchase updates are not expected here.
        .setListener { _, _ -> }
        .build()

    /**
     * The !! throws when Moshi returns null, as it does for the JSON text "null".
     */
    suspend fun parsePremiumAd(json: String): ModelPremiumAdInfo {
        return GsonUtil.getMoshi().adapter(ModelPremiumAdInfo::class.java).fromJson(json)!!
    }

    /**
     * Suspends until the billing callback fires and resumes with its product list; the billing
     * result itself is ignored.
     */
    suspend fun queryProductDetails(
        productList: List<QueryProductDetailsParams.Product>
    ): List<ProductDetails> = suspendCoroutine { continuation ->
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { _, result ->
            continuation.resume(result.productDetailsList)
        }
    }

    fun startBillingConnection(productList: List<ModelPaymentProduct>) {
        // A client that is already connected, or an empty list, leads to no new connection
        // attempt.
        if (!billingClient.isReady && productList.isNotEmpty()) {
            billingClient.startConnection(PaymentBillingListener(this, productList))
        }
    }

    /**
     * The empty-string defaults let a JSON object that omits type or id still decode.
     */
    @JsonClass(generateAdapter = true)
    data class ModelPaymentProduct(val type: String = "", val id: String = "") : BaseModel(0)

    /** The connection listener's retry after a disconnect. */
    fun reconnect(productList: List<ModelPaymentProduct>) {
        viewModelScope.launch {
            reconnectAfterDelay(productList)
        }
    }

    /** The connection listener's query once billing is connected. */
    fun launchQuerySkuDetails(productList: List<ModelPaymentProduct>) {
        viewModelScope.launch(Dispatchers.IO) {
            querySkuDetails(productList)
        }
    }

    fun loadPremiumAd(isPremiumAct: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/premium/premiumad").apply {
                // groupIds is sent as an empty list; the response is handled by PremiumAdCallback,
                // which gets the screen flag and this model.
                params["groupIds"] = ArrayList<Int>()
                callback = PremiumAdCallback(isPremiumAct, this@PaymentVM)
            }.post()
        }
    }

    // Retries the billing connection after a short pause unless the view model was cleared.
    suspend fun reconnectAfterDelay(productList: List<ModelPaymentProduct>) {
        // isCleared is read after the pause because the model may have been cleared or the query
        // may have finished meanwhile.
        delay(1000)
        if (!isCleared) {
            startBillingConnection(productList)
        }
    }

    suspend fun querySkuDetails(productList: List<ModelPaymentProduct>): Unit = coroutineScope {
        val skuListMap = mutableListOf<QueryProductDetailsParams.Product>()
        val skuListMapSubs = mutableListOf<QueryProductDetailsParams.Product>()
        productList.forEach {
            val queryProduct = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.id)
            // Only the type "inapp" goes to the in-app group. Any other value, including the empty
            // default, is sent as a subscription query with that type string as given. For
            // example, ("inapp","a") and ("subs","b") give one product in each group.
            when (it.type) {
                BillingClient.ProductType.INAPP -> {
                    skuListMap.add(queryProduct.setProductType(BillingClient.ProductType.INAPP).build())
                }

                else -> {
                    skuListMapSubs.add(queryProduct.setProductType(it.type).build())
                }
            }
        }
        val skuListDeferredInapp = async {
            // An empty group returns at once without calling the billing client.
            if (skuListMap.isEmpty()) {
                emptyList()
            } else {
                queryProductDetails(skuListMap)
            }
        }
        val skuListDeferredSubs = async {
            if (skuListMapSubs.isEmpty()) {
                emptyList()
            } else {
                queryProductDetails(skuListMapSubs)
            }
        }
        // The combined list holds the in-app details first, then the subscriptions.
        val skuDetailsList = listOf(skuListDeferredInapp, skuListDeferredSubs).awaitAll().flatten()
        // postValue is used because this runs on the IO dispatcher.
        productDetails.postValue(ArrayList(skuDetailsList))
        withContext(Dispatchers.Main) {
            // The connection is closed on purpose here, so isCleared is set first to keep a later
            // delayed reconnect from opening it again.
            isCleared = true
            if (billingClient.isReady) {
                billingClient.endConnection()
            }
        }
    }
}
