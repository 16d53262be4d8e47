package io.privonor.johttp

import java.net.URLEncoder

/**
 * Where a request goes: either an absolute URL ([absoluteUrl]) or a path that is resolved against
 * the client's base URL, plus query parameters. Built with `Url { withBase(…) }` or
 * `Url { withPath(…); withQuery(…) }`.
 */
class Url private constructor(
    val absoluteUrl: String?,
    val path: String,
    val query: List<Pair<String, String>>,
) {
    class Builder {
        private var base: String? = null
        private var path: String = ""
        private val query = mutableListOf<Pair<String, String>>()

        /** An absolute URL that the request goes to as it is. */
        fun withBase(url: String) = apply { base = url.trim() }

        /** A path (encoded as given) under the base URL. */
        fun withPath(path: String) = apply { this.path = path.trim() }

        /** A query parameter; names and values are encoded. Repeated names are all kept. */
        fun withQuery(name: String, value: String) = apply { query += name to value }

        fun build() = Url(base, path, query.toList())
    }

    /** [base] and this URL's path joined by exactly one "/". */
    fun encodedBaseAndPath(base: String): String {
        val trimmedBase = base.trimEnd('/')
        return if (path.isEmpty()) trimmedBase else trimmedBase + "/" + path.trimStart('/')
    }

    /** "?name=value&…" (or "&…" when the path already holds a query), "" without parameters. */
    fun encodedQuery(): String {
        if (query.isEmpty()) return ""
        val prefix = if (path.contains('?') || (path.isEmpty() && absoluteUrl?.contains('?') == true)) "&" else "?"
        return query.joinToString("&", prefix = prefix) { (name, value) -> encode(name) + "=" + encode(value) }
    }

    override fun toString(): String = encodedBaseAndPath(absoluteUrl ?: "") + encodedQuery()

    companion object {
        operator fun invoke(block: Builder.() -> Unit): Url = Builder().apply(block).build()

        private fun encode(value: String) = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
    }
}
