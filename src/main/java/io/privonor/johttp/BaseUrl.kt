/*
 * Builds request strings by joining a base address, trimmed of spaces and slashes at both ends,
 * with a Url value or a plain path.
 */
package io.privonor.johttp

class BaseUrl(raw: String) {

    private val baseUrl = raw.trim().trim('/')

    fun resolve(url: Url): String {
        val resolvedUrl = url.absoluteUrl?.takeIf { it.startsWith("http://") || it.startsWith("https://") } ?: baseUrl
        return url.encodedBaseAndPath(resolvedUrl) + url.encodedQuery()
    }

    override fun toString(): String = baseUrl

    fun resolve(path: String): String {
        // Ensure exactly one separator between the base and the path
        val normalizedPath = if (!path.startsWith("/")) "/$path" else path
        return baseUrl + normalizedPath
    }
}
