package com.elnonix.manga.short_drama.player

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelPlayletSignList
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Parses the sign list response. Without a parameterized superclass the raw class is used, which
 * is the same target here since the model takes no type arguments.
 */
internal fun parsePlayletSignList(json: String): ModelPlayletSignList {
    // target type comes from the type reference's generic superclass, else the raw class
    val type: Type = (PlayletSignListTypeReference().javaClass.genericSuperclass as ParameterizedType?)
        ?.actualTypeArguments
        ?.firstOrNull()
        ?: ModelPlayletSignList::class.java
    return GsonUtil.getMoshi().adapter<ModelPlayletSignList>(type)
        .fromJson(json)!!
}
