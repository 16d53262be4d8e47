/*
 * Sends a GET request to the URL that UrlProvider builds from hostType and url, and hands it to
 * enqueue. When no network is available, the callback receives error -101 with the no-network
 * string and false.
 */
package com.elnonix.manga.libbase.http

import unnamed.AppContext
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.util.NetworkUtils
import okhttp3.Request

/**
 * 描述：规范化普通的GET请求
 */
suspend fun HttpRequest.getNormalBody(
    url: String,
    hostType: Int,
    encrypt: Boolean,
    callback: HttpRequest.ResponseCallback?
) {
    if (NetworkUtils.instance.isNetworkAvailable()) {
        val requestUrl = UrlProvider.buildUrl(hostType, url)

        Request.Builder().apply {
            url(requestUrl)
            get()
            // enqueue receives the builder itself, not a built Request, with a null qtoken.
            enqueue(hostType, encrypt, this, null, callback)
        }
    } else callback?.onError(
        -101,
        AppContext.instance().getString(R.string.error_no_network),
        false
    )
}
