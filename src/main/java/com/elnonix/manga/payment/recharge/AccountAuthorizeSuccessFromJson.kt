/*
 * Parses a premium sync JSON string with the shared Moshi instance, taking the target type from
 * the type reference's generic argument.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelPremiumSync
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class AccountAuthorizeSuccessFromJson(
    private val json: String,
) {

    operator fun invoke(): ModelPremiumSync {
        // resolve the model type from the type reference's generic argument
        val genericSuperclass = AccountAuthorizeSuccessTypeRef().javaClass.genericSuperclass
        // A null superclass or an empty argument list falls back to the plain model class.
        val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: ModelPremiumSync::class.java
        // A JSON null makes the !! throw.
        return MoshiProvider.getMoshi().adapter<ModelPremiumSync>(type).fromJson(json)!!
    }
}
