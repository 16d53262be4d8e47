/*
 * Parses a JSON string into an APIModel with the Moshi adapter from GsonUtil, taking the target
 * type from CheckEmailModelType's generic superclass, or APIModel itself when none is found.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

suspend fun checkEmailFromJson(json: String): APIModel {
    val superClass = CheckEmailModelType().javaClass.genericSuperclass
    val type: Type = (superClass as ParameterizedType?)?.actualTypeArguments?.firstOrNull() ?: APIModel::class.java
    val adapter = GsonUtil.getMoshi().adapter<APIModel>(type)
    return adapter.fromJson(json)!!
}
