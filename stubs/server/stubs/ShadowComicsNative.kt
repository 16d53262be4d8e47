package stubs

import com.garrorel.AESUtil
import java.io.File
import java.security.SecureRandom
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for AESUtil's native library "comics", which is not in the tree. Registered for every
 * run in robolectric.properties (with com.garrorel instrumented, which also turns the class's
 * System.loadLibrary("comics") into a no-op). The product's own keys stay unknown; this stand-in
 * works with keys of its own:
 * - [createKey] makes a fresh random key, and [encryptData] seals it with the data in a plain
 *   envelope of its own, "key:data", which the stand-in server records ([open] reads it back);
 * - [getDefaultKey] is made once per install and kept in the app's files, so records written are
 *   read back;
 * - the stand-in server serves plain answers and images, so [getKey] and [getImageKey] give no key
 *   and AESUtil takes them as they are.
 */
@Implements(AESUtil::class)
class ShadowComicsNative {

    @Implementation
    fun getDefaultKey(): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "comics.key")
        synchronized(ShadowComicsNative::class.java) {
            if (!file.exists()) file.writeText(randomKey())
        }
        return file.readText()
    }

    @Implementation
    fun createKey(): String = randomKey()

    @Implementation
    fun encryptData(key: String, data: String): String = "$key:$data"

    @Implementation
    fun getData(data: String, index: Int, key: String): String = data

    @Implementation
    fun getIndex(data: String): Int = 0

    @Implementation
    fun getKey(data: String, index: Int): String = ""

    @Implementation
    fun getImageFooter(imgBytes: ByteArray): ByteArray = ByteArray(0)

    @Implementation
    fun getImageHeader(imgBytes: ByteArray): ByteArray = ByteArray(0)

    @Implementation
    fun getImageKey(imgBytes: ByteArray): ByteArray = ByteArray(0)

    companion object {
        private const val LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val random = SecureRandom()

        private fun randomKey(): String = String(CharArray(16) { LETTERS[random.nextInt(LETTERS.length)] })

        /** The plain text of a value that [encryptData] sealed, as the stand-in server reads it. */
        fun open(envelope: String): String =
            envelope.split(":", limit = 2).let { (key, data) -> AESUtil.decryptWithKey(key, data) }
    }
}
