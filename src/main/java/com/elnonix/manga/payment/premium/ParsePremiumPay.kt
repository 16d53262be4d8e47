/*
 * Parses a JSON string into ModelPremiumPay with Moshi. The target type is read from the type
 * argument that PremiumPayTypeReference gives its superclass.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelPremiumPay
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal fun parsePremiumPay(data: String): ModelPremiumPay {
    // Falls back to the plain ModelPremiumPay class when there is no generic superclass or it has
    // no type arguments.
    val type = PremiumPayTypeReference().javaClass
        .genericSuperclass
        ?.let { it as ParameterizedType }
        ?.actualTypeArguments
        ?.firstOrNull()
        ?: (ModelPremiumPay::class.java as Type)
    return MoshiProvider.getMoshi().adapter<ModelPremiumPay>(type).fromJson(data)!!
}
