/*
 * Turns a JSON string into a ModelPremiumSync with the shared Moshi instance, taking the target
 * type from ModelPremiumSyncTypeReference's generic argument.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelPremiumSync
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal object ModelPremiumSyncParser {

    fun parse(json: String): ModelPremiumSync {
        val superclass = ModelPremiumSyncTypeReference().javaClass.genericSuperclass
        // Falls back to the plain class when no type argument is found.
        val type: Type = (superclass as ParameterizedType?)?.actualTypeArguments
            ?.firstOrNull()
            ?: ModelPremiumSync::class.java

        // A JSON null literal makes fromJson return null, so this throws.
        return MoshiProvider.getMoshi().adapter<ModelPremiumSync>(type).fromJson(json)!!
    }
}
