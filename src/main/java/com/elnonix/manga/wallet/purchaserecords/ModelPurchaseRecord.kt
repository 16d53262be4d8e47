/*
 * Immutable purchase-record row that Moshi reads and writes through the generated
 * ModelPurchaseRecordJsonAdapter.
 */
package com.elnonix.manga.wallet.purchaserecords

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPurchaseRecord(
    val currency: Float,
    val goodsTitle: String,
    val orderStatus: Int,
    val notes: String,
    val createTime: Long
) : BaseModel(0)
