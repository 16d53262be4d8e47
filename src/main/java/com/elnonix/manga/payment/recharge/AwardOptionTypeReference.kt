/*
 * Parses a JSON string into a ModelOption with the shared Moshi instance, taking the type from
 * AwardOptionTypeReference's generic superclass or else ModelOption's class; a null result throws.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.ModelOption
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import java.lang.reflect.ParameterizedType

internal class AwardOptionTypeReference : MoshiTypeReference<ModelOption>()

internal fun String.fromJsonAwardOption(): ModelOption =
    GsonUtil.moshi.adapter<ModelOption>((AwardOptionTypeReference().javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull() ?: ModelOption::class.java).fromJson(
        this
    )!!
