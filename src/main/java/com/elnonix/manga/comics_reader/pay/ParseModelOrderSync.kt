/*
 * Parses a sync result JSON string into a ModelOrderSync with the shared Moshi instance.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelOrderSync

import java.lang.reflect.ParameterizedType

/**
 * 解析ModelOrderSync
 * @param result 同步结果
 */
internal fun parseModelOrderSync(result: String): ModelOrderSync {
    // The type comes from the reference's generic argument, or the raw class if that is missing; a
    // JSON null throws at !!.
    return MoshiProvider.moshi()
        .adapter<Any>(ModelOrderSyncTypeReference().javaClass.genericSuperclass.let {
            (it as ParameterizedType?)?.actualTypeArguments?.firstOrNull() ?: ModelOrderSync::class.java
        })
        .fromJson(result)!! as ModelOrderSync
}
