package stubs

import com.garrorel.AESUtil
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for AESUtil's native library "comics" under Robolectric (test scope). That library and
 * the key it holds can't be had and are hidden on purpose, so every native method here refuses,
 * like a licence server that always says no: no key, no key index, no encrypted or decrypted data
 * comes out of it. It needs the test to instrument com.garrorel, which also turns the class's
 * System.loadLibrary("comics") into a no-op:
 * `@Config(instrumentedPackages = ["com.garrorel"], shadows = [ShadowComicsNative::class])`.
 */
@Implements(AESUtil::class)
class ShadowComicsNative {

    private fun refuse(): Nothing =
        throw UnsatisfiedLinkError("native library comics is not part of this build")

    @Implementation
    fun getDefaultKey(): String = refuse()

    @Implementation
    fun createKey(): String = refuse()

    @Implementation
    fun encryptData(key: String, data: String): String = refuse()

    @Implementation
    fun getData(data: String, index: Int, key: String): String = refuse()

    @Implementation
    fun getIndex(data: String): Int = refuse()

    @Implementation
    fun getKey(data: String, index: Int): String = refuse()

    @Implementation
    fun getImageFooter(imgBytes: ByteArray): ByteArray = refuse()

    @Implementation
    fun getImageHeader(imgBytes: ByteArray): ByteArray = refuse()

    @Implementation
    fun getImageKey(imgBytes: ByteArray): ByteArray = refuse()
}
