package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Parse [json] into a [ModelPremiumFreeComicsReceive] via Moshi, taking the target type
 * from the type tag's generic superclass and falling back to the model class.
 */
internal fun parsePremiumFreeReceive(json: String): ModelPremiumFreeComicsReceive {
    val typeRef = PremiumFreeReceiveTypeReference()
    val superclass = typeRef::class.java.genericSuperclass
    // The tag class directly extends MoshiTypeReference, so its generic superclass is
    // parameterized and its first type argument is the model type. The class fallback applies only
    // if that read yields nothing.
    val type: Type = (superclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
        ?: ModelPremiumFreeComicsReceive::class.java
    // Moshi returns null for a JSON null literal; the !! turns that into an exception.
    return GsonUtil.getMoshi().adapter<ModelPremiumFreeComicsReceive>(type)
        .fromJson(json)!!
}
