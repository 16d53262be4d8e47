package com.elnonix.manga.payment.discount_gift

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelDiscountGift
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun String.discountGiftFromJson(): ModelDiscountGift {
    // Resolve the target type from the type reference, falling back to the model class
    val genericSuperclass = ModelDiscountGiftTypeReference().javaClass.genericSuperclass
    val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
        ?: ModelDiscountGift::class.java
    val adapter = MoshiProvider.getMoshi().adapter<ModelDiscountGift>(type)

    // A literal JSON null makes fromJson return null, and the !! then throws.
    return adapter.fromJson(this)!!
}
