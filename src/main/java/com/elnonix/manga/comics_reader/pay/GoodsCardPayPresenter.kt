/*
 * Runs a one-time in-app purchase of a single store product and checks it against the server. Once
 * billing connects, the presenter loads the product's price for the view and re-syncs any matching
 * purchase that is already owned. pay() asks the server for an order id, then starts the billing
 * flow. Purchase results come back through onPurchasesSuccess and go to syncOrder, which verifies
 * them with the server and reports to the view. All view updates switch to the main thread, and
 * network work runs on IO.
 */
package com.elnonix.manga.comics_reader.pay

import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrderSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import com.elnonix.manga.R
import unnamed.FreeClockSkipAdsView
import unnamed.ToastUtils.toastShort

/**
 * The view is held weakly by BillingPresenter, so every callback reaches it through target() and
 * does nothing once the view is gone.
 */
class GoodsCardPayPresenter(view: FreeClockSkipAdsView) : BillingPresenter(view, BillingClient.ProductType.INAPP) {

    /**
     * A null productId matches no purchase, and it makes queryProduct return early, so setParam
     * must run before billing connects.
     */
    private var productId: String? = null
    /**
     * Sent as "id" when an order id is requested in pay().
     */
    private var orderInfo: String? = null
    /**
     * Sent as "bookId" with every order-id request.
     */
    private var extraData: String? = null
    /**
     * Stays null until a store query finds productId; until then pay() does nothing.
     */
    private var productDetails: ProductDetails? = null

    /**
     * The fields are written on the main thread, so later reads on the main thread see them.
     */
    suspend fun setParam(productId: String?, orderInfo: String?, extraData: String?) {
        withContext(Dispatchers.Main) {
            this@GoodsCardPayPresenter.productId = productId
            this@GoodsCardPayPresenter.orderInfo = orderInfo
            this@GoodsCardPayPresenter.extraData = extraData
        }
    }

    /**
     * init is passed through to syncOrder, where true skips showing the wait dialog.
     */
    suspend fun queryExceptionOrder(init: Boolean) {
        withContext(Dispatchers.IO) {
            val list = queryPurchases()
            if (list.isNullOrEmpty()) return@withContext
            list.forEach {
                // Only purchases that include the current product are synced; other owned items
                // are ignored.
                if (it.products.contains(productId)) {
                    syncOrder(it, init, null)
                }
            }
        }
    }

    /** The store's details of the products (from the screen's product query); the price shows. */
    fun setProductDetails(list: List<ProductDetails>?) {
        // If the list is null or has no matching id, the elvis return leaves the previous details
        // and the price text unchanged.
        productDetails = list?.firstOrNull { it.productId == productId } ?: return
        productDetails?.oneTimePurchaseOfferDetails?.formattedPrice?.let { target()?.setAdFreeText(it) }
    }

    private fun target(): FreeClockSkipAdsView? = getWeakTarget() as? FreeClockSkipAdsView

    /**
     * The store query runs in the caller's context, and only the price update moves to the main
     * thread.
     */
    suspend fun queryProduct() {
        val id = productId ?: return
        productDetails = querySkuDetails(listOf(ModelPurchaseBase(id))).firstOrNull()?.skuDetails
        withContext(Dispatchers.Main) {
            productDetails?.oneTimePurchaseOfferDetails?.formattedPrice?.let { formattedPrice ->
                target()?.setAdFreeText(formattedPrice)
            }
        }
    }

    /**
     * Order matters: the price is loaded first, then owned purchases are re-synced quietly with
     * init = true.
     */
    override suspend fun onServiceConnected() {
        queryProduct()
        queryExceptionOrder(true)
    }

    /**
     * Fresh purchases sync with init = false, so the wait dialog is shown while the server
     * verifies.
     */
    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            if (purchase.products.contains(productId)) {
                syncOrder(purchase, false, null)
            }
        }
    }

    override suspend fun onPurchasesFailed(code: Int, msg: String) {
        withContext(Dispatchers.Main) {
            target()?.hideProgress()
            // A cancel by the user hides the progress without a toast, and an empty message falls
            // back to a fixed text.
            if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
                toastShort(msg.ifEmpty { "Purchase Failed" })
            }
        }
    }

    /**
     * Logs a start event, gets a server order id for pType 3, then launches billing with the user
     * id and that id.
     */
    suspend fun pay() {
        val details = productDetails ?: return
        withContext(Dispatchers.IO) {
            val bundle = Bundle().apply {
                putString("content_id", details.productId)
                putString("content_type", details.title)
                // Revenue is micros over one million, so 4990000 logs as 4.99. A missing one-time
                // offer logs 0.
                putFloat(
                    "purchase_revenue",
                    (details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 1000000f
                )
                // Falls back to "USD" when the offer gives no currency code.
                putString(
                    "purchase_currency",
                    details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD"
                )
            }
            FirebaseAnalytics.getInstance(AppContext.get()).logEvent("start_purchase", bundle)
            HttpApiBuilder("api/new/order/orderId").apply {
                orderInfo?.let { params["id"] = it }
                params["pType"] = 3
                extraData?.let { params["bookId"] = it }

                callback = (object : HttpRequest.ResponseListener() {
                    override suspend fun success(json: String) {
                        val result = fromJson<ModelOrderSync>(json)
                        // A missing order id is passed as an empty string instead of stopping the
                        // flow.
                        launchBillingFlow(AppContext.viewModel(UserViewModel::class.java).getUserId(), result.orderId ?: "", details, null, null)
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            target()?.hideProgress()
                            toastShort(msg)
                        }
                    }
                })
            }.post()
        }
    }

    /**
     * id overrides the profile id read from the purchase's account identifiers; a blank result
     * takes the order-id lookup branch.
     */
    suspend fun syncOrder(purchase: Purchase, init: Boolean, id: String?) {
        // Pending or other non-purchased states only close the progress and dialog, and no server
        // call is made.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            withContext(Dispatchers.Main) {
                target()?.hideProgress()
                target()?.dismissWaitDialog()
            }
            return
        }
        if (!init) {
            withContext(Dispatchers.Main) {
                target()?.showWaitDialog()
            }
        }
        withContext(Dispatchers.IO) {
            // Without a known order id, ask the server for one before verifying the purchase
            val orderId = id ?: purchase.accountIdentifiers?.obfuscatedProfileId
            // isNullOrBlank treats null, "" and whitespace alike, so each of them leads to the
            // lookup.
            if (!orderId.isNullOrBlank()) {
                HttpApiBuilder("api/new/order/verify/sync").apply {
                    purchase.purchaseToken.let { params["purchaseToken"] = it }
                    // Only the first product of the purchase is sent, even if the purchase holds
                    // several.
                    purchase.products[0].let { params["productId"] = it }
                    purchase.orderId?.let { params["transactionId"] = it }
                    params["orderId"] = orderId

                    callback = (object : HttpRequest.ResponseListener() {
                        override suspend fun success(json: String) {
                            val result = fromJson<ModelOrderSync>(json)
                            // Only code 1000 counts as verified. Any other code shows the server
                            // message, or a network error string when there is none.
                            if (result.code == 1000) {
                                withContext(Dispatchers.Main) {
                                    target()?.dismissWaitDialog()
                                    target()?.onPaySuccess(result)
                                }
                            } else {
                                withContext(Dispatchers.Main) {
                                    target()?.dismissWaitDialog()
                                    toastShort(
                                        result.msg ?: AppContext.get().getString(R.string.error_load_data_network)
                                    )
                                }
                            }
                        }

                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            withContext(Dispatchers.Main) {
                                target()?.dismissWaitDialog()
                                toastShort(msg)
                            }
                        }
                    })
                }.post()
            } else {
                // Requests an order id keyed by the purchased product and store transaction, then
                // retries the sync with it.
                HttpApiBuilder("api/new/order/orderId").apply {
                    purchase.products[0].let { params["id"] = it }
                    purchase.orderId?.let { params["transactionId"] = it }
                    params["pType"] = 3
                    extraData?.let { params["bookId"] = it }

                    callback = (object : HttpRequest.ResponseListener() {
                        override suspend fun success(json: String) {
                            val result = fromJson<ModelOrderSync>(json)
                            // The retry passes a non-blank id, so it goes straight to verification
                            // and cannot loop. A blank reply stops here.
                            result.orderId?.takeIf { it.isNotBlank() }?.let {
                                syncOrder(purchase, false, it)
                            }
                        }

                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            withContext(Dispatchers.Main) {
                                target()?.dismissWaitDialog()
                                toastShort(msg)
                            }
                        }
                    })
                }.post()
            }
        }
    }

    /**
     * A free card is used by bag id alone, apart from billing; a null id sends the request without
     * that parameter.
     */
    suspend fun useFreeCard(cardBagId: String?) {
        withContext(Dispatchers.IO) {
            HttpApiBuilder("api/store/goods/usage").apply {
                cardBagId?.let { params["cardBagId"] = it }

                callback = (object : HttpRequest.ResponseListener() {
                    override suspend fun success(json: String) {
                        withContext(Dispatchers.Main) {
                            target()?.onCompleted()
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            // On failure, progress is hidden through the view's activity instead
                            // of the view itself.
                            target()?.getActivity()?.hideProgress()
                            toastShort(msg)
                        }
                    }
                })
            }.post()
        }
    }
}
