/*
 * Decodes JSON into App.GoogleDDL with GsonUtil's Moshi, reading the target type from
 * GoogleDdlTypeReference's generic argument, or else the class.
 */
package com.elnonix.manga

import com.elnonix.manga.libbase.model.GsonUtil
import java.lang.reflect.ParameterizedType

internal fun parseGoogleDdl(json: String): App.GoogleDDL {
    val type = GoogleDdlTypeReference().javaClass.genericSuperclass
        .let { it as ParameterizedType? }
        ?.actualTypeArguments
        ?.firstOrNull()
        ?: App.GoogleDDL::class.java
    return GsonUtil.getMoshi().adapter<App.GoogleDDL>(type).fromJson(json) as App.GoogleDDL
}
