package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/**
 * The shared failure paths of generated code.
 *
 * A view binding that misses a required view ("Missing required view with ID: …") and a JSON
 * adapter handed a null value ("value_ was null! …") stop with a NullPointerException carrying
 * that message, as generated bindings and Moshi adapters do; every message form below does the
 * same. The Moshi members hand over to Moshi's own helpers, and [getInstance] is the crash
 * reporter that records caught exceptions.
 */
object ErrorLogger {

    /** Fills the last parameter of Moshi's synthetic default-arguments constructors. */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*>? = Util.DEFAULT_CONSTRUCTOR_MARKER

    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)

    @JvmStatic
    fun getInstance(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /** Stops with a NullPointerException that carries [message]. */
    @JvmStatic
    fun report(message: String): Nothing = throw NullPointerException(message)

    @JvmStatic fun d(message: String): Nothing = report(message)
    @JvmStatic fun fail(message: String): Nothing = report(message)
    @JvmStatic fun error(message: String): Nothing = report(message)
    @JvmStatic fun log(message: String): Nothing = report(message)
    @JvmStatic fun logError(message: String): Nothing = report(message)
    @JvmStatic fun logMessage(message: String): Nothing = report(message)
    @JvmStatic fun reportError(message: String): Nothing = report(message)
    @JvmStatic fun reportNull(message: String): Nothing = report(message)
    @JvmStatic fun reportNullValue(message: String): Nothing = report(message)
    @JvmStatic fun reportMissingView(message: String): Nothing = report(message)
    @JvmStatic fun missingView(message: String): Nothing = report(message)
    @JvmStatic fun onNullValue(message: String): Nothing = report(message)
    @JvmStatic fun nullValue(message: String): Nothing = report(message)
    @JvmStatic fun throwNullPointer(message: String): Nothing = report(message)
    @JvmStatic fun throwNpe(message: String): Nothing = report(message)
    @JvmStatic fun raise(message: String): Nothing = report(message)
}
