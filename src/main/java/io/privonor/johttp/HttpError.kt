package io.privonor.johttp

/** Why a call failed. Every failure of a [Call] is one of these. */
sealed class HttpError(message: String?, cause: Throwable?) : Exception(message, cause) {
    /** The server answered with a status outside 2xx. */
    class Http(val code: Int, val body: String) : HttpError("HTTP $code", null)

    /** The body could not be decoded to the response type. */
    class Parse(cause: Throwable) : HttpError("Could not parse the response: ${cause.message}", cause)

    /** The connection failed (refused, reset, unknown host …). */
    class Network(cause: Throwable) : HttpError("Network error: ${cause.message}", cause)

    /** Connecting, reading or an interceptor step took longer than allowed. */
    class Timeout(cause: Throwable) : HttpError("Timed out", cause)

    /** The call was cancelled. */
    class Cancelled(cause: Throwable) : HttpError("Cancelled", cause)

    /** Any other failure. */
    class Unknown(cause: Throwable) : HttpError(cause.message, cause)
}
