/*
 * Parses a JSON string into APIModel with the shared parser, taking the type from APIModelToken
 * and falling back to APIModel's class.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import java.lang.reflect.ParameterizedType

internal object ParseAPIModel {
    operator fun invoke(json: String): APIModel {
        val superclass = APIModelToken().javaClass.genericSuperclass
        val elementType = (superclass as ParameterizedType?)
            ?.actualTypeArguments
            ?.firstOrNull()
            ?: APIModel::class.java
        // The !! makes a null parse result throw instead of being returned.
        return GsonUtil.getParser().adapter<APIModel>(elementType).fromJson(json)!!
    }
}
