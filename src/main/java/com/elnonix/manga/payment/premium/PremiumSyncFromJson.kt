/*
 * Parses a JSON string into a ModelPremiumSync with the shared Moshi instance, taking the
 * adapter's target type from the generic argument that PremiumSyncTypeReference gives its
 * superclass.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelPremiumSync
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class PremiumSyncFromJson(
    private val json: String
) {
    operator fun invoke(): ModelPremiumSync {
        // Resolve the generic type argument, falling back to the raw model class
        return MoshiProvider.moshi().adapter<ModelPremiumSync>(
            ((PremiumSyncTypeReference().javaClass.genericSuperclass as ParameterizedType?)
                ?.actualTypeArguments
                ?.let {
                    // Only the first type argument is used; an empty argument array falls back to
                    // the model class.
                    it.firstOrNull()
                }
                ?: ModelPremiumSync::class.java) as Type?
        ).fromJson(json) as ModelPremiumSync
    }
}
