/*
 * Turns the response's list JSON into ModelMachineRecommend items with Moshi, using the element
 * type recorded by PersonalFavoriteRecommendTypeReference.
 */
package com.elnonix.manga.profile.personal

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.model.ModelMachineRecommend
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal fun parseRecommendList(json: String?): List<ModelMachineRecommend> {
    // Uses a raw List when the superclass has no type argument.
    val type: Type = PersonalFavoriteRecommendTypeReference::class.java.let { r ->
        (r.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: List::class.java
    }
    return GsonUtil
        .getMoshi()
        .adapter<Any>(type)
        .fromJson(json) as List<ModelMachineRecommend>
}
