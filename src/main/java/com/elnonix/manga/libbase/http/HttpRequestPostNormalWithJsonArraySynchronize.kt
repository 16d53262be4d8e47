/*
 * Sends a JSON array string as a POST body and returns an APIModel holding the response message
 * and code. With no network it returns -101 and the no-network string without sending anything.
 * Otherwise the request goes through buildRequest and awaitResponseDefault, and if needRetry()
 * reports so it is rebuilt and sent one more time. A blank message is replaced by
 * defaultMessage().
 */
package com.elnonix.manga.libbase.http

import unnamed.AppContext
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.util.NetworkUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.UrlUtils

internal suspend fun HttpRequest.postNormalWithJsonArraySynchronize(
    hostType: Int,
    url: String,
    content: String,
    qtoken: String,
    encrypt: Boolean,
): APIModel {

    if (!NetworkUtils.isNetworkAvailable()) {
        return APIModel(
            AppContext.getContext().getString(R.string.error_no_network),
            -101
        )
    }

    val requestUrl = UrlUtils.buildUrl(hostType, url)
    val builder = Request.Builder()

    // The body is sent as given, so the caller must already have serialized the array. If the
    // media type cannot be made, the body has no content type of its own.
    val contentBody = content.toRequestBody(
        try {
            "application/json".toMediaTypeOrNull()
        } catch (ex: IllegalArgumentException) {
            null
        }
    )/*Json Array String*/

    builder.apply {
        url(requestUrl)
        method("POST", contentBody)
    }
    val request = buildRequest(builder, qtoken, hostType == 1)
    var call = getClient().newCall(request)
    var response = call.awaitResponseDefault(
        hostType = hostType,
        encrypt = encrypt,
        qtoken = qtoken
    )
    if (response.needRetry()) { //Request again
        // The retry copies the first call's URL, method and body, then runs it through
        // buildRequest again with the same token and host flag.
        val reBuilder = call.request().newBuilder()
        val reRequest = buildRequest(reBuilder, qtoken, hostType == 1)
        call = getClient().newCall(reRequest)
        // The retry uses awaitResponse with isRetry set and no qtoken, so this second result is
        // final.
        response = call.awaitResponse(
            hostType = hostType,
            encrypt = encrypt,
            isRetry = true
        )
    }
    return APIModel(
        if (!response.message().isNullOrBlank()) response.message() else response.defaultMessage(),
        response.code()
    )
}
