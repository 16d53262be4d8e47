/*
 * Loads images off the calling thread by passing a LoadImageTask, built from this loader, the URL,
 * the optional size and both callbacks, to the executor's io method.
 */
package io.privonor.internal.imageloader

import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.LoadImageTask
import io.privonor.foundation.MemoryCache
import android.graphics.Bitmap

internal class DefaultImageLoader(@JvmField val exec: JoExecutorScope) : PrivonorImageLoader {

    companion object {
        private const val CACHE_SIZE = 10 * 1024 * 1024 // 10 MB

        /**
         * Held in the companion object, so every loader instance shares one cache.
         */
        @JvmField
        val memoryCache = MemoryCache()
    }

    /**
     * Adds the size to the key only when both dimensions are given: "a.png", 100, 50 gives
     * "a.png-100-50", while a missing dimension gives just "a.png".
     */
    fun getCacheKey(imageURL: String, imageWidth: Int?, imageHeight: Int?): String {
        return if (imageWidth != null && imageHeight != null) {
            "$imageURL-$imageWidth-$imageHeight"
        } else {
            imageURL
        }
    }

    override fun loadImage(imageURL: String, imageWidth: Int?, imageHeight: Int?, onSuccess: (Bitmap) -> Unit, onError: (Throwable) -> Unit) {
        exec.io(
            LoadImageTask(
                this, imageURL, imageWidth, imageHeight, onError, onSuccess
            )
        )
    }
}
