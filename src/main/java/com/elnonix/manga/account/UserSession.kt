package com.elnonix.manga.account

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The signed-in user's session for the mall and community screens (token and user id), the
 * delivery address of mall orders, the reader's danmaku settings and the device id, kept in the
 * app's preferences; and two flags of the running app (in the foreground, the service-exception
 * screen showing).
 */
object UserSession {

    private const val PREFS = "user_session"

    private val prefs: SharedPreferences
        get() = AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun read(key: String): String = prefs.getString(key, "") ?: ""

    /** The app's own login: the token and user id that the login keeps in AppSettings. */
    @get:JvmName("token")
    val token: String get() = AppSettings.token

    @get:JvmName("userId")
    val userId: String get() = AppSettings.userId

    @JvmStatic fun getUserId(): String = userId

    /** Signed in while a token is stored. */
    @JvmStatic fun isLogin(): Boolean = token.isNotBlank()

    @JvmStatic
    fun saveSession(token: String?, userId: String?) {
        AppSettings.token = token ?: ""
        AppSettings.userId = userId ?: ""
    }

    @JvmStatic fun getUserType(): Int = prefs.getInt("user_type", 0)

    @JvmStatic fun setUserType(type: Int) = prefs.edit().putInt("user_type", type).apply()

    val name: String get() = read("name")
    val phone: String get() = read("phone")
    val address: String get() = read("address")
    val addressLine: String get() = read("address_line")
    val city: String get() = read("city")
    val district: String get() = read("district")
    val zipCode: String get() = read("zip_code")
    val email: String get() = read("email")

    /** An email is bound once one is stored; the address form then keeps it fixed. */
    @JvmStatic fun isEmailBound(): Boolean = email.isNotBlank()

    /** The address a mall exchange is delivered to. */
    @JvmStatic
    fun saveAddress(name: String, phone: String, address: String, city: String, district: String, zipCode: String) {
        prefs.edit()
            .putString("name", name).putString("phone", phone).putString("address", address)
            .putString("city", city).putString("district", district).putString("zip_code", zipCode)
            .apply()
    }

    /** The address form's fields, as the server returned them after a save. */
    @JvmStatic
    fun updateAddress(name: String, address: String, addressLine: String, zipCode: String, email: String, phone: String) {
        prefs.edit()
            .putString("name", name).putString("address", address).putString("address_line", addressLine)
            .putString("zip_code", zipCode).putString("email", email).putString("phone", phone)
            .apply()
    }

    /** This device's id: made once (a random UUID) and kept. */
    @JvmStatic
    @Synchronized
    fun getUdid(): String {
        val stored = read("udid")
        if (stored.isNotEmpty()) return stored
        val made = UUID.randomUUID().toString()
        prefs.edit().putString("udid", made).apply()
        return made
    }

    /** Danmaku text size step, 0 to 10. */
    @JvmStatic fun getDanmakuSize(): Int = prefs.getInt("danmaku_size", 5)
    @JvmStatic fun setDanmakuSize(size: Int) = prefs.edit().putInt("danmaku_size", size).apply()

    /** Danmaku background opacity step, 0 to 10. */
    @JvmStatic fun getDanmakuAlpha(): Int = prefs.getInt("danmaku_alpha", 5)
    @JvmStatic fun setDanmakuAlpha(alpha: Int) = prefs.edit().putInt("danmaku_alpha", alpha).apply()

    @Volatile
    private var appForeground = false

    @Volatile
    private var serviceExceptionShowing = false

    @JvmStatic fun setAppForeground(foreground: Boolean) { appForeground = foreground }
    @JvmStatic fun isAppForeground(): Boolean = appForeground

    @JvmStatic fun setServiceExceptionShowing(showing: Boolean) { serviceExceptionShowing = showing }
    @JvmStatic fun isServiceExceptionShowing(): Boolean = serviceExceptionShowing
}
