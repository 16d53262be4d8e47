/*
 * Posts a form or other request body and returns an APIModel with the response message and code.
 * It follows the same path as the JSON array post: a network check that returns -101, URL building
 * from hostType, buildRequest, awaitResponseDefault, and at most one retry through awaitResponse.
 */
package com.elnonix.manga.libbase.http

import unnamed.AppContext
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.util.NetworkUtils
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody
import unnamed.UrlUtils

internal suspend fun HttpRequest.postSynchronize(
    url: String,
    params: RequestBody?,
    qtoken: String,
    hostType: Int,
    encrypt: Boolean,
): APIModel {

    // The body is passed to bodyToString before the network check, and the result is not used
    // here.
    params?.run {
        bodyToString(this)
    }

    if (!NetworkUtils.isNetworkAvailable()) {
        return APIModel(
            AppContext.getContext().getString(R.string.error_no_network),
            -101
        )
    }

    val requestUrl = UrlUtils.buildUrl(hostType, url)
    val builder = Request.Builder().apply {
        url(requestUrl)
        // OkHttp rejects a POST with no body, so a null params becomes an empty form body.
        method("POST", params ?: FormBody.Builder().build())
    }
    val request = buildRequest(builder, qtoken, hostType == 1)
    var call = getClient().newCall(request)
    var response = call.awaitResponseDefault(
        hostType = hostType,
        encrypt = encrypt,
        qtoken = qtoken
    )
    // A retry rebuilds from the request already sent, so it keeps the same body.
    if (response.needRetry()) { //Request again
        val reBuilder = call.request().newBuilder()
        val reRequest = buildRequest(reBuilder, qtoken, hostType == 1)
        call = getClient().newCall(reRequest)
        response = call.awaitResponse(
            hostType = hostType,
            encrypt = encrypt,
            isRetry = true
        )
    }
    // A null or blank server message falls back to defaultMessage().
    return APIModel(
        if (!response.message().isNullOrBlank()) response.message() else response.defaultMessage(),
        response.code()
    )
}
