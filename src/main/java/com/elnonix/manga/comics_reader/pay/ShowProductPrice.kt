/*
 * Shows the formatted one-time purchase price, and does nothing if the details, offer or view is
 * null.
 */
package com.elnonix.manga.comics_reader.pay

/**
 * 显示产品价格
 */
internal fun FreeClockSkipAdsPresenter.showProductPrice() {
    productDetails?.oneTimePurchaseOfferDetails?.formattedPrice?.let {
        getView()?.setPrice(it)
    }
}
