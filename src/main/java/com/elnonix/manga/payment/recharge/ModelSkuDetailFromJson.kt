/*
 * Parses a JSON string into the presenter's ModelSkuDetail, taking the target type from the type
 * token's generic superclass or falling back to the plain class.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.GsonUtil
import java.lang.reflect.ParameterizedType

internal class ModelSkuDetailFromJson(private val json: String) {
    suspend operator fun invoke(): RechargeDiscountPremiumPresenter.ModelSkuDetail {
        val genericSuperclass = ModelSkuDetailTypeToken().javaClass.genericSuperclass
        val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: RechargeDiscountPremiumPresenter.ModelSkuDetail::class.java
        // The non-null assertion throws rather than returning null when parsing yields no value.
        return GsonUtil.getParser().adapter(type).fromJson(json)!!
    }
}
