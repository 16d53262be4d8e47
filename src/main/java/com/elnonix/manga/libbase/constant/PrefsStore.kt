package com.elnonix.manga.libbase.constant

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty
import unnamed.AppContext

/**
 * The app's "constant" settings file, shared by the settings objects (AppConfig, AppConstants,
 * AccountSettings) with the same keys, so a value written under one name is read under every
 * other.
 *
 * A setting written through a property is applied at once (read back at once, written to the
 * file in the background). Callers that put values into [editor] themselves see them once the
 * editor is applied or committed ([commit], the objects' save()).
 */
object PrefsStore {

    /** The settings file of the registered application. */
    val preferences: SharedPreferences
        get() = AppContext.get().getSharedPreferences("constant", Context.MODE_PRIVATE)

    private var editorFile: SharedPreferences? = null
    private var sharedEditor: SharedPreferences.Editor? = null

    /** The one editor every delegate writes into (one per settings file). */
    val editor: SharedPreferences.Editor
        @Synchronized get() {
            val file = preferences
            if (file !== editorFile) {
                editorFile = file
                sharedEditor = file.edit()
            }
            return sharedEditor!!
        }

    /** Writes what the editor holds to the file now. */
    fun commit(): Boolean = editor.commit()

    inline fun <T> read(load: (SharedPreferences) -> T): T = load(preferences)

    inline fun write(put: (SharedPreferences.Editor) -> Unit) {
        put(editor)
        editor.apply()
    }

    class IntPref(private val key: String, private val default: Int) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Int = read { it.getInt(key, default) }
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) = write { it.putInt(key, value) }
    }

    class LongPref(private val key: String, private val default: Long) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Long = read { it.getLong(key, default) }
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) = write { it.putLong(key, value) }
    }

    class FloatPref(private val key: String, private val default: Float) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Float = read { it.getFloat(key, default) }
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) = write { it.putFloat(key, value) }
    }

    class BooleanPref(private val key: String, private val default: Boolean) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = read { it.getBoolean(key, default) }
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = write { it.putBoolean(key, value) }
    }

    class StringPref(private val key: String, private val default: String) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): String = read { it.getString(key, default) ?: default }
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) = write { it.putString(key, value) }
    }
}
