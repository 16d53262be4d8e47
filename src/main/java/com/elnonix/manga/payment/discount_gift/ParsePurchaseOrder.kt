/*
 * Decodes a purchase-order JSON string into a ModelPurchaseOrder with the shared Moshi instance,
 * taking the target type from PurchaseOrderTypeReference's generic superclass and falling back to
 * the plain class; the result is asserted non-null.
 */
package com.elnonix.manga.payment.discount_gift

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder

import java.lang.reflect.ParameterizedType

class ParsePurchaseOrder(private val json: String) {
    operator fun invoke(): ModelPurchaseOrder {
        // resolve the generic type captured by the type reference
        return MoshiProvider.moshi.adapter<ModelPurchaseOrder>(
            (PurchaseOrderTypeReference().javaClass.genericSuperclass as ParameterizedType?)
                ?.actualTypeArguments?.firstOrNull()
                ?: ModelPurchaseOrder::class.java
        ).fromJson(json)!!
    }
}
