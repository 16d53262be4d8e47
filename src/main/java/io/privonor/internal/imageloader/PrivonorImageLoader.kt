/*
 * Single-method contract for fetching an optionally sized image and reporting the result through
 * callbacks.
 */
package io.privonor.internal.imageloader

import android.graphics.Bitmap

fun interface PrivonorImageLoader {
    fun loadImage(imageURL: String, imageWidth: Int?, imageHeight: Int?, onSuccess: (Bitmap) -> Unit, onError: (Throwable) -> Unit)
}
