package io.privonor.storage

import android.content.Context
import android.content.SharedPreferences

/** Key-value storage of the SDK, kept in its own preferences file. */
class Storage(context: Context, name: String = "io.privonor.storage") {
    @PublishedApi
    internal val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** The value stored under [key], or null when there is none or it is of another type. */
    inline fun <reified T : Any> get(key: String): T? = preferences.all[key] as? T

    fun set(key: String, value: Any?) {
        preferences.edit().apply {
            when (value) {
                null -> remove(key)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> throw IllegalArgumentException("Can't store ${value.javaClass.name} under $key")
            }
        }.apply()
    }
}
