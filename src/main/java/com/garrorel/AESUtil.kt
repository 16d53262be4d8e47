/*
 * Handles AES encryption and decryption of strings and images, mixing JVM Cipher calls with native
 * functions from the comics library. The library is loaded when the object is first used. Every
 * Cipher except the one inside decryptString takes its transformation name from decryptString,
 * which decrypts an embedded blob with AES/GCM on each call. The native side splits inputs into
 * keys and payloads, both for decodeData and for the header and footer of images.
 */
package com.garrorel

import android.text.TextUtils
import android.util.Base64
import java.nio.ByteBuffer
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import unnamed.Logger3
import unnamed.deriveKey
import unnamed.isBlankText
import unnamed.toKeyBytes
import unnamed.toKeySource

object AESUtil {
    init {
        // Runs before key is initialised, so the native calls behind it are already bound.
        System.loadLibrary("comics")
    }

    private external fun getDefaultKey(): String

    private external fun createKey(): String

    private external fun encryptData(key: String, data: String): String

    private external fun getData(data: String, index: Int, key: String): String

    private external fun getIndex(data: String): Int

    private external fun getKey(data: String, index: Int): String

    private external fun getImageFooter(imgBytes: ByteArray): ByteArray

    private external fun getImageHeader(imgBytes: ByteArray): ByteArray

    private external fun getImageKey(imgBytes: ByteArray): ByteArray

    @JvmField
    val key: String = getDefaultKey().deriveKey()

    fun decryptString(): String? {
        val key = "ZJUaQLxrTztY2aJW".toByteArray()
        val IV_TAG_AND_ENCRYPTED_DATA = Base64.decode(
            "AAAADO6blNg/1QRl1/MdDvpFOjnqFajqj8TYN/TwgDWA4+o3FwJpB9iuwLRirr6EiKbefg==",
            Base64.DEFAULT
        )

        // 提取IV长度
        val byteBuffer = ByteBuffer.wrap(IV_TAG_AND_ENCRYPTED_DATA)
        // The first four bytes, read big-endian, give the IV length. Any value other than 12 is
        // logged and the method returns null.
        val ivLength = byteBuffer.int

        if (ivLength != 12) {
            Logger3.log("Invalid IV length");
            return null
        }

        // 提取IV
        val iv = ByteArray(ivLength)
        byteBuffer.get(iv)

        // 提取加密数据
        val encryptedData = ByteArray(byteBuffer.remaining())
        // The rest is ciphertext followed by the 128-bit tag. doFinal verifies the tag and throws
        // on a mismatch.
        byteBuffer.get(encryptedData)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val secretKey = SecretKeySpec(key, "AES")
        val spec = GCMParameterSpec(128, iv) // 128 bit auth tag length

        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        val decryptedData = cipher.doFinal(encryptedData)
        return String(decryptedData)
    }

    fun decryptWithKey(sKey: String, sSrc: String): String {
        if (TextUtils.isEmpty(sSrc)) return ""
        val raw = sKey.toKeySource().toKeyBytes()
        val skeySpec = SecretKeySpec(raw, "AES")
        // Any failure, including bad Base64 or a bad key, is printed and gives an empty string.
        return try {
            val cipher = Cipher.getInstance(decryptString())
            cipher.init(Cipher.DECRYPT_MODE, skeySpec)
            val originalBytes = Base64.decode(sSrc, Base64.DEFAULT)
            val original = cipher.doFinal(originalBytes)
            String(original)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    fun encrypt(sSrc: String): String {
        val raw = key.toKeySource().toKeyBytes()
        val skeySpec = SecretKeySpec(raw, "AES")
        return try {
            val cipher = Cipher.getInstance(decryptString())
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
            val encrypted = cipher.doFinal(sSrc.toByteArray())
            Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    fun decodeData(data: String): String {
        if (!TextUtils.isEmpty(data)) {
            val index = getIndex(data)
            val key = getKey(data, index)
            // A blank native key returns the input unchanged, and a blank payload gives an empty
            // string.
            if (key.isBlankText()) {
                return data
            }
            val finalData = getData(data, index, key)
            if (!finalData.isBlankText()) {
                return decryptWithKey(key, finalData)
            }
        }
        return ""
    }

    fun decryptImage(buffer: ByteArray): ByteArray? {
        // Buffers shorter than 51 bytes come back as they are, with no native calls.
        if (buffer.size < 51) {
            return buffer
        }
        val key = getImageKey(buffer)
        val hash = StringBuffer()
        for (b in key) {
            // Masks to 0..255 and left-pads to two digits, so byte -1 gives "ff" and byte 10 gives
            // "0a".
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            val count = hex.length
            if (count < 2) {
                hex = "00".substring(count) + hex
            }
            hash.append(hex)
        }
        val keys = hash.toString()
        if (keys.isBlankText()) {
            return buffer
        }
        val headerBuffer = getImageHeader(buffer)
        if (headerBuffer.size != 0) {
            // Turns the hex back into bytes two digits at a time, so "0aff" gives 10, -1.
            val destBuffer = hexStringToByteArray(keys)
            val secretKey: Key = SecretKeySpec(destBuffer, "AES")
            val c = Cipher.getInstance(decryptString())
            c.init(Cipher.DECRYPT_MODE, secretKey)
            val decodeHeader = c.doFinal(headerBuffer)
            // The result is the decrypted header followed by the untouched footer. An empty
            // header, or an empty decryption of it, returns the original buffer, and Cipher
            // exceptions here propagate.
            if (decodeHeader.size != 0) {
                val footerBuffer = getImageFooter(buffer)
                val random = decodeHeader.copyOf(decodeHeader.size + footerBuffer.size)
                System.arraycopy(footerBuffer, 0, random, decodeHeader.size, footerBuffer.size)
                return random
            }

        }
        return buffer
    }

    private fun hexStringToByteArray(s: String): ByteArray? {
        if (s.isEmpty()) {
            return null
        }
        // With an odd length, the last digit is dropped.
        val data = ByteArray(s.length / 2)
        for (i in 0 until s.length / 2) {
            val first = s.substring(i * 2, i * 2 + 1).toInt(16)
            val second = s.substring(i * 2 + 1, i * 2 + 2).toInt(16)
            data[i] = (first * 16 + second).toByte()
        }
        return data
    }

    fun encryptWithRandomKey(sSrc: String): String {
        if (TextUtils.isEmpty(sSrc)) return ""
        // A fresh native key is made for each call. If encryption throws, temp stays empty and is
        // still handed to encryptData with the key.
        val sKey = createKey()
        var temp = ""
        val raw = sKey.toKeySource().toKeyBytes()
        val skeySpec = SecretKeySpec(raw, "AES")
        try {
            val cipher = Cipher.getInstance(decryptString())
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
            val encrypted = cipher.doFinal(sSrc.toByteArray())
            temp = Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return encryptData(sKey, temp)
    }
}
