/*
 * Decodes a JSON string into a ModelOrderSync with Moshi, running the work on the IO dispatcher.
 */
package com.dalvano.api.mall.detail

import com.squareup.moshi.JsonAdapter
import com.elnonix.manga.libbase.model.MoshiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType

internal suspend fun parseModelOrderSync(json: String) = withContext(Dispatchers.IO) {
    (MoshiProvider.getMoshi().adapter<Any>(
        (ModelOrderSyncTypeReference().javaClass.genericSuperclass as ParameterizedType?)
            ?.actualTypeArguments
            ?.firstOrNull() ?: ModelOrderSync::class.java
    ) as JsonAdapter<ModelOrderSync?>).fromJson(json)!!
}
