/*
 * Decodes a JSON string into a ModelPurchaseOrder on the Default dispatcher with the shared Moshi
 * instance. The target type is taken from the generic argument of ModelPurchaseOrderTypeReference.
 */
package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal suspend fun String.parseModelPurchaseOrder(): ModelPurchaseOrder {
    return withContext(Dispatchers.Default) {
        // Generic type argument of the reference, or the raw class when it cannot be resolved
        val type: Type = (ModelPurchaseOrderTypeReference().javaClass.genericSuperclass as ParameterizedType?)
            ?.actualTypeArguments?.firstOrNull() ?: ModelPurchaseOrder::class.java
        // The non-null assertion throws when Moshi yields null, for example for a literal JSON
        // null, so callers never get a null order.
        return@withContext MoshiProvider.getMoshi()
            .adapter<ModelPurchaseOrder>(type).fromJson(this@parseModelPurchaseOrder)!!
    }
}
