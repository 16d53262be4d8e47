/*
 * Decodes JSON into ModelPushContent with GsonUtil's Moshi, reading the type from
 * PushContentTypeReference's generic superclass. A null fromJson result makes the final cast
 * throw.
 */
package com.elnonix.manga

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelPushContent
import java.lang.reflect.ParameterizedType

internal fun parsePushContent(json: String): ModelPushContent {
    val type = PushContentTypeReference().javaClass.genericSuperclass
        .let { it as ParameterizedType? }
        ?.actualTypeArguments
        ?.firstOrNull()
        ?: ModelPushContent::class.java
    return GsonUtil.getMoshi().adapter<ModelPushContent>(type).fromJson(json) as ModelPushContent
}
