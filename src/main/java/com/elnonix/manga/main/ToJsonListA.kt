/*
 * Serializes a list of ints to a JSON array string with the shared Moshi adapter. It returns an
 * empty string when serialization fails.
 */
package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CancellationException

private fun toJsonListA(data: List<Int>): String {
    return try {
        val type = (object : MoshiTypeReference<List<Int>>() {}.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.firstOrNull()
        GsonUtil.getMoshi().adapter<List<Int>>(type).toJson(data) ?: ""
    } catch (e: Throwable) {
        // Cancellation is rethrown so that coroutine cancellation still propagates, while any
        // other error is printed and swallowed.
        if (e is CancellationException) throw e
        e.printStackTrace()
        ""
    }
}
