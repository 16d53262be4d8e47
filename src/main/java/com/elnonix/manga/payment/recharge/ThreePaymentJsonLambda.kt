/*
 * Suspend callback that parses the JSON string given at construction into a ModelThreePayment,
 * using the shared Moshi instance.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelThreePayment
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope

class ThreePaymentJsonLambda(
    private val json: String
) : suspend (CoroutineScope) -> ModelThreePayment {

    override suspend fun invoke(scope: CoroutineScope): ModelThreePayment {
        // Take the model type from the type reference's generic superclass
        val genericSuperclass = ThreePaymentTypeReference().javaClass.genericSuperclass
        // Falls back to the plain class if the superclass isn't parameterized or has no type
        // argument.
        val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: ModelThreePayment::class.java
        // The !! throws a NullPointerException when the adapter returns null, as it does for a
        // JSON null.
        return MoshiProvider.moshi().adapter<ModelThreePayment>(type).fromJson(json)!!
    }
}
