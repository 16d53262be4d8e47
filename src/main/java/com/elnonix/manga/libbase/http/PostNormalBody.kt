/*
 * Sends a POST to the URL resolved from hostType, using params or an empty form body when params
 * is null. It passes qtoken and the encrypt flag to enqueue. When there is no network, the
 * callback instead gets error -101 with the no-network string.
 */
package com.elnonix.manga.libbase.http

import unnamed.AppContext
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.util.NetworkUtils
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody

/**
 * 描述：规范化普通的Post请求
 */
suspend fun HttpRequest.postNormalBody(
    url: String,
    params: RequestBody?,
    qtoken: String?,
    hostType: Int,
    encrypt: Boolean,
    callback: HttpRequest.ResponseCallback?
) {
    params?.let {
        bodyToString(it)
    }

    if (NetworkUtils.instance.isNetworkAvailable()) {
        val newUrl = UrlProvider.buildUrl(hostType, url)

        // The empty FormBody keeps the POST valid, since OkHttp rejects a null body for the POST
        // method.
        val requestBody = params ?: FormBody.Builder().build()

        Request.Builder().apply {
            url(newUrl)
            method("POST", requestBody)
            enqueue(hostType, encrypt, this, qtoken, callback)
        }
    } else callback?.onError(
        -101,
        AppContext.instance().getString(R.string.error_no_network),
        false
    )
}
