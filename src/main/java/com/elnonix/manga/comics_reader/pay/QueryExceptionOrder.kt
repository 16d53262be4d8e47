/*
 * Syncs each queried purchase that contains productId, passing initial through.
 */
package com.elnonix.manga.comics_reader.pay

/**
 * 查询异常订单，并尝试同步订单
 */
internal suspend fun FreeClockSkipAdsPresenter.queryExceptionOrder(initial: Boolean) {
    // A null or empty purchase list syncs nothing.
    queryPurchases()?.takeIf { it.isNotEmpty() }?.forEach { purchase ->
        if (purchase.products.contains(productId)) {
            syncOrder(purchase, initial, null)
        }
    }
}
