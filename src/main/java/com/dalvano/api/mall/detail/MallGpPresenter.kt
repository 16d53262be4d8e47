/*
 * Connects the mall detail screen to Google Play in-app billing. Once billing connects, it asks
 * Play for product details of the given SKUs, keeps the answer in skuDetails and, on the IO
 * dispatcher, runs the exception-order hook. pay reads skuDetails, so it must run after that
 * query. Purchases that Play reports go first to a hook on the main thread and are then synced one
 * at a time on IO. The other billing results are handed to hooks on the main thread.
 */
package com.dalvano.api.mall.detail

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelSku
import com.elnonix.manga.libbase.payment.PaymentView
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ItemMap

class MallGpPresenter(
    activity: MallDetailActivity,
    val skuList: List<ModelSku>?
) : BillingPresenter(activity, BillingClient.ProductType.INAPP) {

    /**
     * Set only by onQueryMallSkuDetails. While it is null, pay treats every SKU as off shelf.
     */
    var skuDetails: ItemMap? = null

    /** Set while a Play purchase that this detail started is open. */
    var isPurchasing = false

    /** The detail screen, while it lives. */
    val mView: MallDetailActivity?
        get() = getView() as? MallDetailActivity

    val baseView: PaymentView?
        get() = getView()

    /** The server's order for a purchase (api/new/order/orderId). */
    @JsonClass(generateAdapter = true)
    data class ModelPayOrderResult(val id: String? = "") : APIModel()

    /**
     * Play's details of the SKUs, keyed by the SKU's goods id (the Play product is its
     * applicationMallId when the server gives one). Products Play does not know stay out.
     */
    suspend fun queryMallSkuDetails(list: List<ModelSku>) {
        // A SKU's Play product id is its applicationMallId unless that is null or blank, in which
        // case it is its goodsId. For example, applicationMallId "" with goodsId "g1" asks Play
        // for "g1".
        val products = list.map { sku ->
            QueryProductDetailsParams.Product.newBuilder().setProductType(productType)
                .setProductId(sku.applicationMallId?.takeIf { it.isNotBlank() } ?: sku.goodsId).build()
        }
        if (products.isEmpty()) return
        // A failing query returns without setting skuDetails, so a later pay marks the SKU off
        // shelf.
        val result = runCatching {
            billingClient.queryProductDetails(QueryProductDetailsParams.newBuilder().setProductList(products).build())
        }.getOrNull() ?: return
        val details = result.productDetailsList ?: emptyList()
        // The map is keyed by goodsId even when the Play product id differs, because pay looks
        // SKUs up by goodsId. If two SKUs share a goodsId, the later one wins.
        val map: ItemMap = list.associate { sku ->
            val productId = sku.applicationMallId?.takeIf { it.isNotBlank() } ?: sku.goodsId
            sku.goodsId to details.firstOrNull { it.productId == productId }
        }.filterValues { it != null }
        onQueryMallSkuDetails(map)
    }

    /** A purchase synced by the server: the detail shows what was bought. */
    suspend fun syncOrderUserUpdate(result: ModelOrderSync, purchase: Purchase) {
        // Runs the same step as clearPending, then reports the success.
        syncOrderSuccessDone()
        syncOrderSuccess(result, purchase)
    }

    /** The server had credited the purchase before: only the progress ends. */
    suspend fun clearPending() = syncOrderSuccessDone()

    suspend fun onSyncOrderFailed() = syncOrderFailure2()

    suspend fun syncOrder(purchase: Purchase, id: String?, restore: Boolean) =
        com.dalvano.api.mall.detail.syncOrder(purchase, id, this, restore)

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) {
            purchasesUpdatedBlock(purchases, this@MallGpPresenter)
        }
        // Purchases are synced in turn: each sync finishes before the next one starts.
        purchases.forEach {
            withContext(Dispatchers.IO) {
                syncOrderBlock(it, this@MallGpPresenter)
            }
        }
    }

    suspend fun onQueryMallSkuDetails(skuDetails: ItemMap) {
        this.skuDetails = skuDetails
        withContext(Dispatchers.Main) {
            queryMallSkuDetailsBlock(skuDetails, this@MallGpPresenter)
        }
    }

    override suspend fun onPurchasesFailed(responseCode: Int, message: String) {
        super.onPurchasesFailed(responseCode, message)
        // Failures reach the logger only while isPurchasing is set.
        if (isPurchasing) {
            withContext(Dispatchers.Main) {
                purchasesFailedLogger(this@MallGpPresenter, responseCode)
            }
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // With no skuList, no details are queried and skuDetails stays null.
        skuList?.let {
            queryMallSkuDetails(it)
        }
        withContext(Dispatchers.IO) {
            queryExceptionOrderBlock(this@MallGpPresenter)
        }
    }

    suspend fun pay(sku: ModelSku) {
        val details = skuDetails?.get(sku.goodsId)
        // If Play did not return this SKU, or no details were loaded, the caller's ModelSku is
        // marked off shelf.
        if (skuDetails != null && details != null) {
            withContext(Dispatchers.Main) {
                payDetailsBlock(this@MallGpPresenter)
            }
            withContext(Dispatchers.IO) {
                payPurchaseBlock(details, sku, this@MallGpPresenter)
            }
        } else {
            sku.offShelf = true
            withContext(Dispatchers.Main) {
                payOffShelfBlock(this@MallGpPresenter)
            }
        }
    }

    override suspend fun closeOrder(
        errorCode: Int,
        googleOrderId: String
    ) {
        super.closeOrder(errorCode, googleOrderId)
        // A cancelled or already-owned purchase ends the open one.
        isPurchasing = false
        withContext(Dispatchers.Main) {
            PayCancelBlock(this@MallGpPresenter)()
        }
    }
}
