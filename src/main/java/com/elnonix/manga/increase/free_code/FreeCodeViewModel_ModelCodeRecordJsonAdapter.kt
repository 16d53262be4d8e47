/*
 * Converts ModelCodeRecord to and from a JSON object with a code string and a timestamp number.
 * fromJson reads the fields in any order and skips unknown names. It rejects explicit nulls and
 * tracks in a bit mask which fields were present. toJson writes both fields.
 */
package com.elnonix.manga.increase.free_code

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elnonix.manga.increase.free_code.FreeCodeViewModel.ModelCodeRecord
import java.lang.reflect.Constructor

class FreeCodeViewModel_ModelCodeRecordJsonAdapter(moshi: Moshi): JsonAdapter<ModelCodeRecord>() {
    /**
     * selectName returns 0 for code, 1 for timestamp and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code",
        "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "code")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "timestamp")

    /**
     * The defaults constructor is looked up once and cached; volatile makes one thread's lookup
     * visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelCodeRecord>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FreeCodeViewModel.ModelCodeRecord" + ")"
    }

    override fun fromJson(reader: JsonReader): ModelCodeRecord {
        var code: String? = null
        var timestamp: Long? = 0L
        // All bits start set; bit 0 is cleared when code is read and bit 1 when timestamp is read,
        // so a bit left set marks a field that was absent and must take its default.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    _mask = _mask and 0xfffffffe.toInt()
                }
                1 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                    _mask = _mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading both fields clears bits 0 and 1 of -1, giving 0xfffffffc; reading only code
        // leaves 0xfffffffe and takes the reflective path.
        return if (_mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            ModelCodeRecord(code!!, timestamp!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ModelCodeRecord> =
                this.constructorRef ?: ModelCodeRecord::class.java.getDeclaredConstructor(String::class.java,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters to replace with their
            // defaults, so an absent timestamp's 0 is not used as a value; the trailing null fills
            // the marker parameter.
            localConstructor.newInstance(code, timestamp, _mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelCodeRecord?) {
        if (value == null) {
            // Null values are refused here; wrapping the adapter with nullSafe writes them as JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}
