/*
 * Fetches a bitmap in one blocking pass: a memory-cache lookup under the loader's key, otherwise
 * an HTTP download, a size-aware decode and a cache store. Only a fully decoded bitmap is stored,
 * and one of the two callbacks runs per invocation.
 */
package io.privonor.foundation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.privonor.internal.imageloader.DefaultImageLoader
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import unnamed.BlockFunction

/**
 * Loads one image for [loader]: from its memory cache when there, else downloads it, decodes it
 * (scaled down to about [imageWidth] x [imageHeight] when both are given) and caches it. Runs on
 * the io executor; [onSuccess] and [onError] are called on that thread.
 */
internal class LoadImageTask(
    private val loader: DefaultImageLoader,
    private val imageURL: String,
    private val imageWidth: Int?,
    private val imageHeight: Int?,
    private val onError: (Throwable) -> Unit,
    private val onSuccess: (Bitmap) -> Unit,
) : BlockFunction {

    override fun invoke() {
        val key = loader.getCacheKey(imageURL, imageWidth, imageHeight)
        DefaultImageLoader.memoryCache[key]?.let { return onSuccess(it) }
        // Any failure in download or decode goes to onError, and nothing is cached.
        val bitmap = try {
            decode(download())
        } catch (error: Exception) {
            return onError(error)
        }
        DefaultImageLoader.memoryCache[key] = bitmap
        onSuccess(bitmap)
    }

    private fun download(): ByteArray {
        val connection = URL(imageURL).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            val code = connection.responseCode
            // A non-2xx status is an error, so an error page is never decoded or cached.
            if (code !in 200..299) throw IOException("HTTP $code for $imageURL")
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    private fun decode(bytes: ByteArray): Bitmap {
        val options = BitmapFactory.Options()
        if (imageWidth != null && imageHeight != null && imageWidth > 0 && imageHeight > 0) {
            // A bounds-only pass reads the image size without allocating pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            var sample = 1
            // Doubles the sample while the halved image still covers the target in both
            // dimensions. For example, 1600x1200 with a 400x300 target gives sample 4, which
            // decodes to 400x300.
            while (options.outWidth / (sample * 2) >= imageWidth && options.outHeight / (sample * 2) >= imageHeight) {
                sample *= 2
            }
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            ?: throw IOException("Not an image: $imageURL")
    }

    private companion object {
        /**
         * Applied to both the connect and the read timeout.
         */
        const val TIMEOUT_MS = 15_000
    }
}
