/*
 * Decodes a JSON string into TaskVM.ModelBalance using the Moshi adapter that GsonUtil.getMoshi()
 * builds for the resolved type.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.GsonUtil
import java.lang.reflect.ParameterizedType

internal fun parseBalance(json: String): TaskVM.ModelBalance {
    // If the token's superclass is not parameterized, the plain model class is used as the type
    // instead.
    val type = (BalanceTypeToken().javaClass.genericSuperclass as ParameterizedType?)
        ?.actualTypeArguments?.firstOrNull()
        ?: TaskVM.ModelBalance::class.java
    @Suppress("UNCHECKED_CAST")
    return GsonUtil.getMoshi().adapter<Any>(type).fromJson(json) as TaskVM.ModelBalance
}
