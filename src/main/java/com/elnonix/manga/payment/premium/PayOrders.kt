package com.elnonix.manga.payment.premium

/**
 * One order of the local order store (`unnamed.PayOrdersDao`, table pay_orders): [receiptId] is
 * the purchase token (or the purchase itself) that the server is asked to check, [confirmed] set
 * once it has.
 */
data class PayOrders(
    val itemId: String?,
    val payType: String,
    val itemType: Int,
    val amount: String?,
    val confirmed: Boolean,
    val title: String?,
    val googleSku: String?,
    val orderId: String?,
    val extend: String?,
    val payId: String?,
    val receiptId: String?,
    val receiptInfo: String?,
    val id: Long? = null,
)
