/*
 * Publishes a downloaded image to the device gallery and then shows a success toast. From Android
 * 10 it inserts a MediaStore row and streams the file into it, deleting the row if no output
 * stream could be opened. Before Android 10 it asks the media scanner to index the file instead.
 * The file read follows copyResult: the renamed file if the rename worked, else the temporary one.
 */
package com.elnonix.manga.util.http

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.facebook.imageformat.ImageFormat
import com.elnonix.manga.R
import java.io.File
import java.util.concurrent.CancellationException
import unnamed.ToastUtils
import unnamed.AppContext

internal suspend fun saveImageToGallery(
    fileNew: File,
    format: ImageFormat?,
    copyResult: Boolean,
    tempFile: File
) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileNew.name)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/$format")
            values.put(MediaStore.Images.Media.SIZE, fileNew.length())
            val resolver = AppContext.context().contentResolver
            val uri = resolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            ) ?: return

            // Copy the renamed file if the rename worked, else the downloaded one
            val insertSuccess = if (copyResult) {
                // A null output stream makes insertSuccess false, while an exception during the
                // copy goes to the catch block instead.
                resolver.openOutputStream(uri)?.use { out -> fileNew.inputStream().use { it.copyTo(out) } } != null
            } else {
                resolver.openOutputStream(uri)?.use { out -> tempFile.inputStream().use { it.copyTo(out) } } != null
            }
            if (!insertSuccess) {
                resolver.delete(uri, null, null)
            }
        } else {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = if (copyResult) Uri.fromFile(fileNew) else Uri.fromFile(tempFile)
            AppContext.context().sendBroadcast(scanIntent)
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        e.printStackTrace()
        return
    }
    // A null insert Uri, a caught error or cancellation skips it.
    ToastUtils.showToast(R.string.download_image_success)
}
