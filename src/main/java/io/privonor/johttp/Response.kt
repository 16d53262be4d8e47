package io.privonor.johttp

/** A 2xx response with its body decoded to [T]. */
data class Response<T>(
    val code: Int,
    val headers: Map<String, List<String>>,
    val body: T,
)

/** A response as read from the connection, before decoding; response interceptors see and change it. */
data class RawResponse(
    val code: Int,
    val headers: Map<String, List<String>>,
    val rawBody: String,
)
