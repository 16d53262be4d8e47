/*
 * Decodes a gems recharge JSON string into ModelGemsRecharge with the shared Moshi instance.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelGemsRecharge
import java.lang.reflect.ParameterizedType

private fun parseGemsRecharge(json: String): ModelGemsRecharge {
    val typeReference = ModelGemsRechargeTypeReference()
    // Reads the type argument from the reference's generic superclass and falls back to the plain
    // class when there is none.
    val type = (typeReference.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.let {
        it.firstOrNull()
    } ?: ModelGemsRecharge::class.java
    // The !! throws when the JSON is a literal null.
    return MoshiProvider.getMoshi().adapter<ModelGemsRecharge>(type).fromJson(json)!!
}
