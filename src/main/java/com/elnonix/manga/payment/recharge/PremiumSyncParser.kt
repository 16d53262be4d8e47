/*
 * Turns a JSON string into a ModelPremiumSync, using PremiumSyncTypeToken's generic superclass to
 * get the target type and passing that type to the Gson adapter.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.model.pay.ModelPremiumSync
import com.elnonix.manga.payment.PremiumSyncTypeToken
import java.lang.reflect.ParameterizedType

class PremiumSyncParser(private val json: String) {
    fun parse(): ModelPremiumSync {
        val token = PremiumSyncTypeToken()
        val genericSuperclass = token.javaClass.genericSuperclass
        // 取泛型参数类型，取不到时退回 ModelPremiumSync
        val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: ModelPremiumSync::class.java
        // The `!!` throws a NullPointerException whenever the adapter returns null, so callers
        // never receive a null model.
        return GsonUtil.getGson().adapter<ModelPremiumSync>(type).fromJson(json)!!
    }
}
