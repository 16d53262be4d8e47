package unnamed

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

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
 * The step from the default key that AESUtil's native library gives to the key it uses. That
 * library and its key are hidden on purpose and not part of this build, so the step is not
 * rebuilt: it refuses, as a licence check without its server would, and no key comes of it.
 */
fun String.deriveKey(): String =
    throw UnsupportedOperationException("the default key's derivation is native code that this build does not have")
