/*
 * Decodes JSON into ModelPurchaseOrder via a Moshi adapter for the token's reflected type.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import java.lang.reflect.ParameterizedType

internal fun String.parsePurchaseOrder(): ModelPurchaseOrder {
    // Uses the plain class when no type argument is found.
    val type =
        (ModelPurchaseOrderTypeToken().javaClass.genericSuperclass as ParameterizedType?)?.let { type ->
            type.actualTypeArguments?.firstOrNull()
        } ?: ModelPurchaseOrder::class.java
    val adapter = MoshiProvider.getMoshi().adapter<ModelPurchaseOrder>(type)
    // Literal JSON null makes !! throw.
    return adapter.fromJson(this)!!
}
