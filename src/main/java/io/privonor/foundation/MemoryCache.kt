package io.privonor.foundation

import android.graphics.Bitmap
import android.util.LruCache

/** Decoded images kept in memory, the least recently used dropped first once [maxBytes] is passed. */
class MemoryCache(maxBytes: Int = 10 * 1024 * 1024) {
    private val cache = object : LruCache<String, Bitmap>(maxBytes) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    operator fun get(key: String): Bitmap? = cache.get(key)

    operator fun set(key: String, bitmap: Bitmap) {
        cache.put(key, bitmap)
    }

    fun clear() = cache.evictAll()
}
