/*
 * Turns a JSON string into a ModelPurchaseOrder with the shared Moshi instance, finding the target
 * type through an anonymous type-reference subclass.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun parsePurchaseOrder(json: String): ModelPurchaseOrder {
    val type = object : MoshiTypeReference<ModelPurchaseOrder>() {}.javaClass.genericSuperclass
    // Resolve the generic type argument, falling back to the raw class
    val resolved: Type = (type as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
        ?: ModelPurchaseOrder::class.java
    // A JSON null literal makes fromJson return null, which the !! turns into a
    // NullPointerException.
    return MoshiProvider.moshi().adapter<ModelPurchaseOrder>(resolved)
        .fromJson(json)!!
}
