/*
 * Turns a JSON string into a ModelCheckPlayUpdate with a Moshi adapter, using the type argument
 * captured by CheckPlayUpdateTypeReference.
 */
package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.main.MainViewModel.ModelCheckPlayUpdate
import java.lang.reflect.ParameterizedType

internal fun checkPlayUpdateFromJson(json: String): ModelCheckPlayUpdate {
    // The plain class is the fallback when the superclass carries no type arguments.
    val type = (CheckPlayUpdateTypeReference().javaClass.genericSuperclass as ParameterizedType?)
        ?.actualTypeArguments
        ?.firstOrNull() ?: ModelCheckPlayUpdate::class.java
    // A JSON null makes fromJson return null, so the non-null cast throws.
    return GsonUtil.moshi.adapter<ModelCheckPlayUpdate>(type).fromJson(json) as ModelCheckPlayUpdate
}
