package io.privonor.johttp

/** A copy of this request with the header [name] set to [value] (replacing an earlier one). */
fun Request.withHeader(name: String, value: String): Request = withHeaders(name to value)

/** A copy of this request with the given headers set; later pairs win over earlier ones. */
fun Request.withHeaders(vararg headers: Pair<String, String>): Request {
    val merged = LinkedHashMap(this.headers).apply { putAll(headers) }
    return when (this) {
        is Request.Get -> copy(headers = merged)
        is Request.Post -> copy(headers = merged)
        is Request.Put -> copy(headers = merged)
        is Request.Delete -> copy(headers = merged)
    }
}
