/*
 * Parses a JSON string into ModelInitConfig through the shared Moshi instance. It reads the target
 * type from an anonymous MoshiTypeReference subclass.
 */
package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.ModelInitConfig
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

private fun fromJsonModelInitConfig(json: String): ModelInitConfig {
    // Resolve the generic type argument, falling back to the raw class
    val type: Type = (object : MoshiTypeReference<ModelInitConfig>() {}.javaClass.genericSuperclass as ParameterizedType?)
        ?.actualTypeArguments?.firstOrNull() ?: ModelInitConfig::class.java
    // The !! turns a null parse result into a NullPointerException instead of returning null.
    return GsonUtil.getMoshi().adapter<ModelInitConfig>(type).fromJson(json)!!
}
