package io.privonor.johttp

import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

/** The charset named in the response's Content-Type, or null when it names none that is known. */
internal fun connectionCharset(connection: HttpURLConnection): Charset? {
    val contentType = connection.contentType ?: return null
    val name = contentType.split(';')
        .map { it.trim() }
        .firstOrNull { it.startsWith("charset=", ignoreCase = true) }
        ?.substringAfter('=')
        ?.trim('"', ' ')
        ?: return null
    return try {
        Charset.forName(name)
    } catch (_: Exception) {
        null
    }
}

/** The body stream, decompressed when the response says it is gzip or deflate encoded. */
internal fun decodeStream(stream: InputStream?, contentEncoding: String?): InputStream? {
    if (stream == null) return null
    return when (contentEncoding?.trim()?.lowercase()) {
        "gzip" -> GZIPInputStream(stream)
        "deflate" -> InflaterInputStream(stream)
        else -> stream
    }
}
