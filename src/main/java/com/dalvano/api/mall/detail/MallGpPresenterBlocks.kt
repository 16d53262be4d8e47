package com.dalvano.api.mall.detail

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.payment.ModelSku
import unnamed.ItemMap

/* The steps of MallGpPresenter's purchase, each on the dispatcher that the presenter gives it. */

/** Play reported bought purchases: the open purchase ends and the detail waits for the server. */
internal suspend fun purchasesUpdatedBlock(purchases: List<Purchase>, presenter: MallGpPresenter) {
    presenter.isPurchasing = false
    if (purchases.isNotEmpty()) PayLoadingBlock(presenter)()
}

/** One bought purchase goes to the server (its order id travels in the purchase). */
internal suspend fun syncOrderBlock(purchase: Purchase, presenter: MallGpPresenter) {
    presenter.syncOrder(purchase, null, false)
}

/** Play's details arrived: the loading that waited for them ends. */
internal suspend fun queryMallSkuDetailsBlock(skuDetails: ItemMap, presenter: MallGpPresenter) {
    presenter.syncOrderSuccessDone()
}

/** A purchase flow failed while one was open: it ends, and the detail stops waiting. */
internal suspend fun purchasesFailedLogger(presenter: MallGpPresenter, responseCode: Int) {
    presenter.isPurchasing = false
    PayCancelBlock(presenter)()
}

/** Purchases that Play still holds (bought, never synced) are synced again, quietly. */
internal suspend fun queryExceptionOrderBlock(presenter: MallGpPresenter) {
    presenter.queryExceptionOrder(true)
}

internal suspend fun payDetailsBlock(presenter: MallGpPresenter) {
    presenter.isPurchasing = true
    PayLoadingBlock(presenter)()
}

/** The server's order for the SKU, then the Play purchase under it. */
internal suspend fun payPurchaseBlock(details: ProductDetails, sku: ModelSku, presenter: MallGpPresenter) {
    PayOrderRequest(details, sku, presenter)()
}

/** Play does not sell the SKU: the detail shows it as removed. */
internal suspend fun payOffShelfBlock(presenter: MallGpPresenter) {
    presenter.mView?.let {
        it.showRemoved()
        it.adapter?.notifyDataSetChanged()
    }
}
