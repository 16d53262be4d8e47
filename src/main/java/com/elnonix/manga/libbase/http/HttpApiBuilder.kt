package com.elnonix.manga.libbase.http

/**
 * The app's request builder under the name most of its callers use: the same class as [APIBuilder].
 * The answer's listener is an [HttpRequest.ResponseListener] (or an unnamed.ApiResultCode).
 */
typealias HttpApiBuilder = APIBuilder
