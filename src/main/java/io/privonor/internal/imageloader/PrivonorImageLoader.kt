package io.privonor.internal.imageloader

import okhttp3.Callback

/**
 * A single abstract method, so a lambda can serve as a loader.
 */
fun interface PrivonorImageLoader {
    fun loadImage(imageURL: String, imageWidth: Int?, imageHeight: Int?, onSuccess: Callback, onError: Callback)
}
