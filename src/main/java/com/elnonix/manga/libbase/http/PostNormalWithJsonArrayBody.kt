/*
 * Posts a caller-supplied string as an application/json body to the URL resolved from hostType. It
 * forwards qtoken and the encrypt flag to enqueue. When offline, the callback gets error -101 with
 * the no-network string and false, and no request is built.
 */
package com.elnonix.manga.libbase.http

import unnamed.AppContext
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.util.NetworkUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 描述：规范化JsonArray的Post请求
 */
suspend fun HttpRequest.postNormalWithJsonArrayBody(
    hostType: Int,
    url: String,
    content: String,
    encrypt: Boolean,
    qtoken: String?,
    callback: HttpRequest.ResponseCallback?
) {
    if (NetworkUtils.instance.isNetworkAvailable()) {
        val requestUrl = UrlProvider.buildUrl(hostType, url)

        val mediaType = "application/json".toMediaTypeOrNull()
        // The content is sent as given, without parsing or checking, and toRequestBody encodes it
        // as UTF-8.
        val requestBody = content.toRequestBody(mediaType)

        Request.Builder().apply {
            url(requestUrl)
            method("POST", requestBody)
            enqueue(hostType, encrypt, this, qtoken, callback)
        }
    } else callback?.onError(
        -101,
        AppContext.instance().getString(R.string.error_no_network),
        false
    )
}
