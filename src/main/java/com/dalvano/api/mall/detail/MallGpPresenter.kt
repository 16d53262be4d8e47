package com.dalvano.api.mall.detail

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelSku
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ItemMap

class MallGpPresenter(
    activity: MallDetailActivity,
    val skuList: List<ModelSku>?
) : BillingPresenter(activity, BillingClient.ProductType.INAPP) {

    var skuDetails: ItemMap? = null

    override suspend fun onPurchasesSuccess(purchases: MutableList<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) {
            purchasesUpdatedBlock(purchases, this@MallGpPresenter)
        }
        // Orders sync one at a time on IO, each waiting for the last, after the Main-thread update
        // has run.
        purchases.forEach {
            withContext(Dispatchers.IO) {
                syncOrderBlock(it, this@MallGpPresenter)
            }
        }
    }

    override suspend fun onQueryMallSkuDetails(skuDetails: ItemMap) {
        super.onQueryMallSkuDetails(skuDetails)
        // Set before the Main callback runs, so pay() can already find it there.
        this.skuDetails = skuDetails
        withContext(Dispatchers.Main) {
            queryMallSkuDetailsBlock(skuDetails, this@MallGpPresenter)
        }
    }

    override suspend fun onPurchasesFailed(responseCode: Int, message: String) {
        super.onPurchasesFailed(responseCode, message)
        // Failures while no purchase is in progress are not logged.
        if (isPurchasing) {
            withContext(Dispatchers.Main) {
                purchasesFailedLogger(this@MallGpPresenter, responseCode)
            }
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // A null skuList skips the details query, so pay() takes the off-shelf path; exception
        // orders are still checked.
        skuList?.let {
            queryMallSkuDetails(it)
        }
        withContext(Dispatchers.IO) {
            queryExceptionOrderBlock(this@MallGpPresenter)
        }
    }

    suspend fun pay(sku: ModelSku) {
        val details = skuDetails?.get(sku.goodsId)
        if (skuDetails != null && details != null) {
            withContext(Dispatchers.Main) {
                payDetailsBlock(this@MallGpPresenter)
            }
            withContext(Dispatchers.IO) {
                payPurchaseBlock(details, sku, this@MallGpPresenter)
            }
        } else {
            // If the details are not loaded yet, or lack this goods id, the sku is marked off
            // shelf and no purchase starts.
            sku.offShelf = true
            withContext(Dispatchers.Main) {
                payOffShelfBlock(this@MallGpPresenter)
            }
        }
    }

    override suspend fun closeOrder(
        errorCode: Int,
        googleOrderId: String?
    ) {
        super.closeOrder(errorCode, googleOrderId)
    }
}
