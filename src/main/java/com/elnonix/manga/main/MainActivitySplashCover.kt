/*
 * Reads a splash cover file from the cover directory and shows it in the splash layout's image
 * view. Opening and decoding run on the caller's dispatcher, and only setting the drawable moves
 * to the main thread. Failures are printed, cancellation is rethrown, and the stream is closed in
 * every case.
 */
package com.elnonix.manga.main

import android.graphics.drawable.Drawable
import android.net.Uri

import com.elnonix.manga.databinding.LayoutSplashNormalBinding

import java.io.File
import java.io.InputStream
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.internal.closeQuietly

import unnamed.SplashUtils

internal suspend fun com.elnonix.manga.main.MainActivity.loadSplashCover(
    cover: String,
    id: String,
    binding: LayoutSplashNormalBinding
) {
    val uri = Uri.fromFile(
        File(
            "${SplashUtils.coverDir()}${File.separator}$cover"
        ))
    // This is recorded before loading, so the splash counts as shown even if the file cannot be
    // read.
    SplashUtils.current().lastShowSplashId = id

    var stream: InputStream? = null
    try {
        stream = contentResolver.openInputStream(uri)
        val drawable = Drawable.createFromStream(stream, null)
        withContext(Dispatchers.Main) {
            binding.ivSplashCover.setImageDrawable(drawable)
        }
    } catch (w: Throwable) {
        if (w is CancellationException) {
            throw w
        } else {
            w.printStackTrace()
        }
    } finally {
        try {
            val element = stream
            if (element != null) {
                element.closeQuietly()
            }
        } catch (s: Throwable) {
            if (s is CancellationException) {
                throw s
            } else {
                s.printStackTrace()
            }
        }
    }
}
