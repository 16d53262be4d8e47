/*
 * Public twin of the award parser: it parses JSON into a ModelOption with the shared Moshi, typed
 * through PremiumOptionTypeReference, and a null result throws at the !!.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.ModelOption
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import java.lang.reflect.ParameterizedType

class PremiumOptionTypeReference : MoshiTypeReference<ModelOption>()

fun String.fromJsonPremiumOption(): ModelOption =
    GsonUtil.moshi.adapter<ModelOption>((PremiumOptionTypeReference().javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull() ?: ModelOption::class.java).fromJson(
        this
    )!!
