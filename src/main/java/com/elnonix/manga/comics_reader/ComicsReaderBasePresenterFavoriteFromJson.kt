/*
 * Parses a favorite-result JSON string with Moshi, taking the target type from the generic
 * argument of FavoriteResultTypeReference.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import unnamed.TypeUtils
import java.lang.reflect.ParameterizedType

internal fun favoriteResultFromJson(json: String): ModelFavoriteResult {
    // The generic argument of the type reference's superclass gives the target type
    val superType = FavoriteResultTypeReference().javaClass.genericSuperclass
    // Falls back to ModelFavoriteResult when the superclass is null or no first type is found.
    val type = (superType as ParameterizedType?)?.actualTypeArguments?.let { args ->
        TypeUtils.getFirstType(args)
    } ?: ModelFavoriteResult::class.java
    val adapter = MoshiProvider.moshi.adapter<ModelFavoriteResult>(type)
    // Throws if Moshi returns null.
    return adapter.fromJson(json)!!
}
