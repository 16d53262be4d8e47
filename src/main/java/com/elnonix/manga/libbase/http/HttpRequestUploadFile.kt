/*
 * Uploads one file as a multipart form part under the given key. Unlike the post helpers it
 * returns nothing. It hands the request to enqueue, and results reach only the optional callback.
 * With no network it calls onError with -101 and no request is made. If the callback is null, the
 * caller gets no result at all.
 */
package com.elnonix.manga.libbase.http

import android.net.Uri
import com.facebook.imageformat.ImageFormatChecker
import unnamed.AppContext
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.util.NetworkUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.UrlUtils
import java.io.File

internal suspend fun HttpRequest.uploadFile(
    url: String,
    file: File,
    key: String,
    hostType: Int,
    encrypt: Boolean,
    callback: HttpRequest.ResponseCallback? = null
) {
    if (!NetworkUtils.isNetworkAvailable()) {
        val message = AppContext.getContext().getString(R.string.error_no_network)
        callback?.onError(-101, message, false)
        return
    }
    // The URL is always built with host type 0, while hostType is still passed to enqueue.
    val requestUrl = UrlUtils.buildUrl(0, url)

    val builder = MultipartBody.Builder()
        .setType(MultipartBody.FORM)

    val imageFormat = ImageFormatChecker.getImageFormat(file.path)
    // The content type comes from the image format detected in the file, for example a PNG file
    // gives "image/png".
    val fileType = "image/${imageFormat.fileExtension}"
    val multiPartBody = file.asRequestBody(fileType.toMediaTypeOrNull()) //创建RequestBody

    // The file name is percent-encoded before it goes into the part's header.
    val fileNameJavaUrlEncoder = Uri.encode(file.name, "UTF-8")
    //主要是填充header的
    val part = MultipartBody.Part.createFormData(key, fileNameJavaUrlEncoder, multiPartBody)
    builder.addPart(part)

    val requestBuilder = Request.Builder()
    requestBuilder.apply {
        url(requestUrl)
        method(
            "POST",
            builder.build()
        )
    }
    // No qtoken is passed for uploads.
    enqueue(
        hostType = hostType,
        encrypt = encrypt,
        builder = requestBuilder,
        qtoken = null,
        callback = callback
    )
}
