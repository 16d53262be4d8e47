package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelOrderSync

import java.lang.reflect.ParameterizedType

fun String.parseOrderSync(): ModelOrderSync {
    // An anonymous-style subclass keeps ModelOrderSync readable as its generic argument at
    // runtime.
    val typeReference = SyncOrderTypeReference()
    val genericSuperclass = typeReference.javaClass.genericSuperclass
    // Use the reference's generic type argument, falling back to the model class.
    val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
        ?: ModelOrderSync::class.java
    // The result is forced non-null, so a JSON null literal throws.
    return MoshiProvider.get().adapter<ModelOrderSync>(type).fromJson(this)!!
}
