/*
 * Parses base-config JSON into ModelBaseConfig with the shared Moshi.
 */
package com.elnonix.manga

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelBaseConfig
import java.lang.reflect.ParameterizedType

fun fromBaseConfigJson(data: String): ModelBaseConfig {
    // Gives MoshiTypeReference<ModelBaseConfig>, whose first argument is ModelBaseConfig.
    val config = BaseConfigTypeRef().javaClass.genericSuperclass
    val args = (config as ParameterizedType?)?.actualTypeArguments
    val typeArgument = args?.firstOrNull()
    // Uses the plain class if no type argument is found.
    val adapter = GsonUtil.getMoshi().adapter<ModelBaseConfig>(typeArgument ?: ModelBaseConfig::class.java)
    return adapter.fromJson(data) as ModelBaseConfig
}
