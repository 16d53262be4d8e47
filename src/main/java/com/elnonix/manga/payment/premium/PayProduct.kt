package com.elnonix.manga.payment.premium

/** The plan an order is created for, as the order store keeps it. */
class PayProduct(
    val id: String,
    val itemType: Int,
    val price1: Float,
    val commodityName: String?,
    val googleSku: String?,
    val extend: String?,
    val payId: String?,
) {
    companion object {
        /** Sold through Google Play (the Premium plans all are). */
        const val ITEM_TYPE_GOOGLE_PLAY = 1

        /** The store kind of an order of a plan with [itemType]: Google Play for Play-sold plans. */
        @JvmStatic
        fun getSkuType(itemType: Int): Int = if (itemType == 0) ITEM_TYPE_GOOGLE_PLAY else itemType
    }
}
