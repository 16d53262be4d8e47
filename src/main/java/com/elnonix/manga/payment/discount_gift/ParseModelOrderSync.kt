package com.elnonix.manga.payment.discount_gift

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelOrderSync
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal fun String.parseModelOrderSync(): ModelOrderSync {
    // Take the generic argument of the type reference, falling back to the raw class
    val type: Type = (ModelOrderSyncType::class.java.genericSuperclass as ParameterizedType?)
        ?.actualTypeArguments?.firstOrNull() ?: ModelOrderSync::class.java
    // The !! throws NullPointerException when the input is the JSON literal null; malformed JSON
    // makes Moshi throw.
    return MoshiProvider.moshi().adapter<ModelOrderSync>(type,).fromJson(this)!!
}
