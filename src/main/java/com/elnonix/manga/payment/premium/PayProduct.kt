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

        /** The kind kept with an order of a plan of [itemType]: the plan's own. */
        @JvmStatic
        fun getSkuType(itemType: Int): Int = itemType
    }
}
