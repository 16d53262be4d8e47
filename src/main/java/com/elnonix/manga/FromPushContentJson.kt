/*
 * Parses push-content JSON into ModelPushContent with the shared Moshi.
 */
package com.elnonix.manga

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelPushContent
import java.lang.reflect.ParameterizedType

fun fromPushContentJson(data: String): ModelPushContent {
    // Gives MoshiTypeReference<ModelPushContent>, whose first argument is ModelPushContent.
    val config = PushContentTypeRef().javaClass.genericSuperclass
    val args = (config as ParameterizedType?)?.actualTypeArguments
    val typeArgument = args?.firstOrNull()
    // Uses the plain class if no type argument is found.
    val adapter = GsonUtil.getMoshi().adapter<ModelPushContent>(typeArgument ?: ModelPushContent::class.java)
    return adapter.fromJson(data) as ModelPushContent
}
