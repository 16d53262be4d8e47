/*
 * Turns a JSON string into an instance of the reified type through the shared Moshi instance taken
 * from GsonUtil.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.dailyfree.ModelDailyFreeUnlock
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** JSON 字符串经 Moshi adapter 解析为 [ModelDailyFreeUnlock] 等类型。 */
internal inline fun <reified T : Any> parseDailyFreeUnlock(json: String): T {
    // The anonymous subclass keeps T in its generic superclass, so nested type arguments are kept;
    // if that lookup finds nothing, the plain class of T is used.
    val typeToken = object : MoshiTypeReference<T>() {}
    val superclass = typeToken.javaClass.genericSuperclass as ParameterizedType?
    val type: Type = superclass?.actualTypeArguments?.firstOrNull() ?: T::class.java
    // A JSON null makes fromJson return null, and the cast to non-null T then throws.
    return GsonUtil.getMoshi().adapter<T>(type).fromJson(json) as T
}
