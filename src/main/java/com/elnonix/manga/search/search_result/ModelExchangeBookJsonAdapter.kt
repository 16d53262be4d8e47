/*
 * Reads and writes ModelExchangeBook as JSON for Moshi. fromJson matches keys by their position in
 * options and records in a bit mask which constructor defaults to skip. It then builds the object
 * either directly or through the cached defaults constructor. It sets the inherited msg and code
 * after construction, since the constructor does not take them. toJson writes all four keys and
 * never writes promoCode.
 */
package com.elnonix.manga.search.search_result

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelExchangeBookJsonAdapter(moshi: Moshi) : JsonAdapter<ModelExchangeBook>() {
    /**
     * selectName returns the index in this list, so the when branches 0 to 3 rely on this order;
     * unknown keys give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appType", "bookId", "msg", "code")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "appType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookId")

    /**
     * Looked up lazily on first need and shared across threads; a race only repeats the reflection
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelExchangeBook>? = null

    override fun fromJson(reader: JsonReader): ModelExchangeBook {
        var appType: Int? = 0
        var bookId: String? = null
        var msg: String? = null
        var code: Int? = null
        // A set bit marks a parameter that takes its default: bit 0 is appType and bit 1 is
        // bookId.
        var mask = -1
        var hasMsg = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appType = intAdapter.fromJson(reader)
                    if (appType == null) {
                        throw Util.unexpectedNull(
                            "appType",
                            "appType",
                            reader
                        )
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    bookId = stringAdapter.fromJson(reader)
                    // A null bookId is accepted and still clears the bit, so an explicit null
                    // replaces the default empty string.
                    mask = mask and 2.inv()
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    hasMsg = true
                }
                3 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                        )
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has only bits 0 and 1 cleared, so both fields were present; for {"appType":2} the
        // mask is -2, and bookId falls back to "".
        val result: ModelExchangeBook = if (mask == -4) {
            ModelExchangeBook(appType!!, bookId)
        } else {
            val constructor =
                (constructorRef
                    ?: ModelExchangeBook::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it })
            // promoCode is passed as null but its bit stays set, so its default is used.
            constructor.newInstance(
                appType,
                bookId,
                null,
                mask,
                null
            )
        }
        return result.apply {
            // An explicit null msg is applied, while an absent key leaves msg untouched.
            if (hasMsg) {
                this.msg = msg
            }
            // An absent code keeps the value the new object already had.
            this.code = code ?: this.code
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelExchangeBook?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appType")
        intAdapter.toJson(writer, value.appType)
        writer.name("bookId")
        stringAdapter.toJson(writer, value.bookId)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ModelExchangeBook)"
}
