/*
 * Downloads an image URL into a pictures folder, names the file after the format detected from its
 * bytes, and hands it to saveImageToGallery on the main thread. The bytes first go to a file named
 * only by a timestamp, since the format is known only after download. That file is then renamed to
 * a timestamp plus the format's extension. An unsuccessful answer, an empty body or any thrown
 * error shows the failure toast instead.
 */
package com.elnonix.manga.util.http

import android.os.Build
import android.os.Environment
import com.facebook.imageformat.ImageFormatChecker
import com.elnonix.manga.R
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext

internal suspend fun downloadImage(imageUrl: String) {
    try {
        val folder =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val pictures =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                File(pictures, AppContext.context().getString(R.string.app_name))
            } else {
                AppContext.context().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    ?: File(AppContext.context().filesDir, Environment.DIRECTORY_PICTURES)
            }
        if (!folder.exists()) {
            folder.mkdirs()
        }

        val fileSdk = File(
            folder,
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        )
        if (fileSdk.exists()) {
            fileSdk.delete()
        }
        fileSdk.createNewFile()
        if (downloadTo(fileSdk, imageUrl)) {
            val imageFormat = ImageFormatChecker.getImageFormat(fileSdk.absolutePath)
            // A fresh timestamp is taken here, so it may differ from the temporary name by a
            // second. The name is the timestamp, a dot and the detected format's extension.
            val fileName: String =
                SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.US
                ).format(Date()) + "." + imageFormat.fileExtension
            val fileNew = File(folder, fileName)
            // The rename result decides which file saveImageToGallery reads; if the rename fails,
            // the data stays in fileSdk.
            val copyResult = fileSdk.renameTo(fileNew)
            withContext(Dispatchers.Main) {
                saveImageToGallery(
                    fileNew,
                    imageFormat,
                    copyResult,
                    fileSdk
                )
            }
        } else {
            withContext(Dispatchers.Main) {
                showDownloadFailed()
            }
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            showDownloadFailed()
        }
    }
}

/** Writes the body of [url] into [file]; false when the answer is not a success or has no body. */
private fun downloadTo(file: File, url: String): Boolean =
    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
        val body = response.body
        if (!response.isSuccessful || body == null) return false
        file.outputStream().use { body.byteStream().copyTo(it) }
        true
    }
