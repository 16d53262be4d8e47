/*
 * Turns a JSON string into either a recharge option or a mall goods detail using the shared Moshi
 * instance. Each function reads its target type from an anonymous MoshiTypeReference subclass,
 * falls back to the plain class, and then parses with a Moshi adapter for that type.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.model.MoshiTypeReference
import java.lang.reflect.ParameterizedType

/**
 * 从 JSON 解析充值选项
 */
internal fun fetchModelOption(json: String): ModelOption {
    // The anonymous subclass keeps ModelOption as a type argument of its generic superclass, so
    // the type can be read at runtime.
    val genericSuperclass = object : MoshiTypeReference<ModelOption>() {}.javaClass.genericSuperclass
    // Falls back to ModelOption's class when the superclass is null or has no type arguments.
    val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
        ?: ModelOption::class.java
    // The non-null assertion throws when the JSON is the literal null.
    return MoshiProvider.getMoshi()
        .adapter<ModelOption>(type)
        .fromJson(json)!!
}

/**
 * 从 JSON 解析商城商品详情
 */
internal fun fetchModelMall(json: String): RechargeDiscountPresenter.ModelMall {
    val genericSuperclass =
        object : MoshiTypeReference<RechargeDiscountPresenter.ModelMall>() {}.javaClass.genericSuperclass
    val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
        ?: RechargeDiscountPresenter.ModelMall::class.java
    return MoshiProvider.getMoshi()
        .adapter<RechargeDiscountPresenter.ModelMall>(type)
        .fromJson(json)!!
}
