package util

import android.content.ContentResolver
import android.net.Uri
import unnamed.AppContext
import java.io.File

/**
 * The path of a file holding what this uri points at: a file uri's own path; a picker's content
 * uri is no file, so its bytes are copied to a file in the app's cache. Null when it can't be read.
 */
fun Uri?.getFilePath(): String? {
    if (this == null) return null
    if (scheme == null || scheme == ContentResolver.SCHEME_FILE) return path
    val context = AppContext.get()
    val file = File(context.cacheDir, "upload_" + toString().hashCode().toUInt())
    val copied = runCatching {
        context.contentResolver.openInputStream(this)?.use { input -> file.outputStream().use { input.copyTo(it) } }
    }.getOrNull()
    return if (copied != null) file.path else null
}
