/*
 * Decodes JSON into the subscription list with the shared Moshi instance. The target type comes
 * from the type-reference's generic supertype, or from the model class if that lookup yields
 * nothing.
 */
package com.elnonix.manga.payment.plus

import com.elnonix.manga.libbase.model.MoshiProvider
import java.lang.reflect.ParameterizedType

suspend fun parseSubscriptionList(json: String?): SubscriptionPresenter.ModelSubscriptionList {
    val javaType =
        (ModelSubscriptionListTypeReference().javaClass.genericSuperclass as ParameterizedType?)
            ?.actualTypeArguments?.firstOrNull()
            ?: SubscriptionPresenter.ModelSubscriptionList::class.java
    return MoshiProvider
        .getMoshi()
        .adapter<SubscriptionPresenter.ModelSubscriptionList>(javaType)
        .fromJson(json)!!
}
