/*
 * Parses a JSON string into a ModelBookInfo with the shared Moshi instance. The target type comes
 * from a type-reference subclass, falling back to the raw class.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.MoshiProvider
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ModelBookInfoParser(
    private val json: String
) : suspend (CoroutineScope) -> ModelBookInfo {
    override suspend fun invoke(scope: CoroutineScope): ModelBookInfo {
        // Resolve the generic argument of the type reference, defaulting to the raw class
        val type: Type = (ModelBookInfoTypeReference().javaClass.genericSuperclass
                as ParameterizedType?)?.run {
            actualTypeArguments?.firstOrNull()
        } ?: ModelBookInfo::class.java
        // The !! turns a JSON null into a NullPointerException instead of returning null.
        return MoshiProvider.get().adapter<ModelBookInfo>(type).fromJson(json)!!
    }
}
