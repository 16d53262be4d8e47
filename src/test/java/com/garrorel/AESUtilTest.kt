package com.garrorel

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The paths of AESUtil that take their key from the caller run on data that the test makes; the
 * test encrypts with its own key in the transformation that AESUtil itself names.
 */
@RunWith(RobolectricTestRunner::class)
class AESUtilTest {

    private val key = "test-key-0123456"

    private fun encryptForTest(key: String, text: String): String {
        val cipher = Cipher.getInstance(AESUtil.decryptString())
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.DEFAULT)
    }

    @Test
    fun decryptWithKeyRoundTripsDataEncryptedUnderThatKey() {
        val text = """{"chapterId":"12","title":"第十二话 — Chapter 12"}"""
        assertEquals(text, AESUtil.decryptWithKey(key, encryptForTest(key, text)))
    }

    @Test
    fun wrongKeyOrMalformedInputGivesEmptyText() {
        val sealed = encryptForTest(key, "chapter list")

        assertEquals("", AESUtil.decryptWithKey("another-key-6543", sealed))
        assertEquals("", AESUtil.decryptWithKey(key, sealed.substring(0, 10)))
        assertEquals("", AESUtil.decryptWithKey(key, "not base64 at all!"))
        assertEquals("", AESUtil.decryptWithKey("short", sealed))
        assertEquals("", AESUtil.decryptWithKey(key, ""))
        // The key spec is made before the guarded part: an empty key is thrown to the caller.
        assertThrows(IllegalArgumentException::class.java) { AESUtil.decryptWithKey("", sealed) }
    }
}
