/*
 * Decodes a JSON string into a ModelPurchaseOrder by taking the element type from a type
 * reference's generic superclass and asking the shared Moshi instance for an adapter of that type.
 */
package com.elnonix.manga.payment.recharge

import com.dalvano.api.mall.detail.ModelPurchaseOrderTypeReference
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal fun parseModelPurchaseOrder(data: String): ModelPurchaseOrder {
    // Resolve the generic argument of the type reference, falling back to the raw class
    val genericSuperclass = ModelPurchaseOrderTypeReference().javaClass.genericSuperclass
    val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
        ?: ModelPurchaseOrder::class.java
    return MoshiProvider.moshi()
        .adapter<ModelPurchaseOrder>(type)
        .fromJson(data)!!
}
