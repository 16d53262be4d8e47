package unnamed

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * Key helpers of com.garrorel.AESUtil. An AES key given as text is its UTF-8 bytes:
 * `key.toKeySource().toKeyBytes()`.
 */

/** The key text encoded as UTF-8, ready to be read as raw key bytes. */
fun String.toKeySource(): ByteBuffer = StandardCharsets.UTF_8.encode(this)

/** The bytes left in the buffer, as a new array. */
fun ByteBuffer.toKeyBytes(): ByteArray {
    val bytes = ByteArray(remaining())
    get(bytes)
    return bytes
}

/**
 * The key that AESUtil encrypts with, from the default key that its native library gives: AESUtil
 * takes a key's UTF-8 bytes as an AES key, which must be 16, 24 or 32 bytes long, so the default
 * key of any length becomes the first 32 hex digits of its SHA-256 digest (a 32-byte key).
 */
fun String.deriveKey(): String =
    MessageDigest.getInstance("SHA-256").digest(toByteArray(StandardCharsets.UTF_8))
        .joinToString("") { "%02x".format(it) }.take(32)
