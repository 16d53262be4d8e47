package io.privonor.utils

import java.math.BigInteger
import java.security.MessageDigest

internal fun String.digest(algo: String): String {
    // Empty input is returned unchanged, not hashed.
    if (isEmpty()) return this

    // An unsupported algorithm yields "".
    return getCatching {
        MessageDigest.getInstance(algo).let { digester ->
            digester.update(toByteArray())
            // Positive BigInteger hex drops leading zeros. A digest starting with byte 0x0f gives
            // "f…", so the hex is padded back to two characters per digest byte.
            val bytes = digester.digest()
            BigInteger(1, bytes).toString(16).padStart(bytes.size * 2, '0')
        }
    } ?: ""
}

internal fun String.toMd5(): String = digest("MD5")

internal fun String.toSha1(): String = digest("SHA-1")

internal fun String.toSha256(): String = digest("SHA-256")
