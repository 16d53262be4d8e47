/*
 * Builds a ModelInit from a JSON string with the shared Moshi adapter. If the generic argument
 * cannot be read, it uses the raw class.
 */
package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.model.init.ModelInit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

private fun fromJsonModelInit(json: String): ModelInit {
    // Resolve the generic type argument, falling back to the raw class
    val type: Type = (object : MoshiTypeReference<ModelInit>() {}.javaClass.genericSuperclass as ParameterizedType?)
        ?.actualTypeArguments?.firstOrNull() ?: ModelInit::class.java
    // A null result from the adapter fails here with a NullPointerException.
    return GsonUtil.getMoshi().adapter<ModelInit>(type).fromJson(json)!!
}
