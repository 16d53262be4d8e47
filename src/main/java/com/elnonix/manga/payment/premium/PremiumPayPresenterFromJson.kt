/*
 * Decodes a purchase-order JSON string on the IO dispatcher, using the shared Moshi instance.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Subclassing keeps ModelPurchaseOrder as the generic superclass argument, which the parser reads
 * back.
 */
internal class PurchaseOrderTypeReference : MoshiTypeReference<ModelPurchaseOrder>()

internal suspend fun String.parsePurchaseOrder(): ModelPurchaseOrder {
    return withContext(Dispatchers.IO) {
        // Uses the plain class when no type argument is found.
        val purchaseOrderType: Type =
            PurchaseOrderTypeReference().javaClass.genericSuperclass?.let {
                (it as ParameterizedType).actualTypeArguments?.firstOrNull()
            } ?: ModelPurchaseOrder::class.java

        // A JSON null makes fromJson return null, so the !! throws.
        MoshiProvider.get().adapter<ModelPurchaseOrder>(purchaseOrderType).fromJson(this@parsePurchaseOrder)!!
    }
}
