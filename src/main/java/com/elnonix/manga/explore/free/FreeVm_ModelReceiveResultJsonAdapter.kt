/*
 * Converts FreeVm.ModelReceiveResult to and from a JSON object with the keys freeTimestamp, msg
 * and code, using one delegate adapter per key taken from the supplied Moshi. fromJson reads the
 * keys in any order into locals and builds the object from freeTimestamp alone. It then assigns
 * msg and code as properties on the built instance. A bitmask records whether freeTimestamp
 * arrived, which chooses between the plain constructor and a cached reflective one that fills
 * defaults. toJson writes all three keys in fixed order.
 */
package com.elnonix.manga.explore.free

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

class FreeVm_ModelReceiveResultJsonAdapter(moshi: Moshi) : JsonAdapter<FreeVm.ModelReceiveResult>() {
    /**
     * The index order here fixes what selectName returns in fromJson: 0 is freeTimestamp, 1 is
     * msg, 2 is code, and unknown keys give -1.
     */
    private val options: StringOptions = StringOptions.of("freeTimestamp", "msg", "code")

    private val freeTimestampAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "freeTimestamp")

    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    /**
     * The constructor is looked up once by reflection and reused. It is volatile so a value stored
     * by one thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<FreeVm.ModelReceiveResult>? = null

    override fun fromJson(reader: JsonReader2): FreeVm.ModelReceiveResult {
        var freeTimestamp: Long? = 0L
        var msg: String? = null
        var code: Int? = null
        // This is a separate flag rather than a null check because msg may be read as JSON null
        // and must still overwrite the instance's value.
        var nullStartClick = false
        // Each constructor parameter read from JSON clears its bit
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    freeTimestamp = freeTimestampAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "freeTimestamp",
                        "freeTimestamp",
                        reader
                    )
                    // Only freeTimestamp is a constructor parameter, so 0x1 is the only bit
                    // cleared: -1 becomes -2, which equals 0x1.inv().
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    nullStartClick = true
                }
                2 -> code =
                    codeAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        // When the key is absent, mask stays -1 and bit 0x1 remains set. The reflective path then
        // lets the constructor use its default for freeTimestamp instead of the 0L passed.
        val localFreeTimestamp = if (mask == 0x1.inv()) {
            FreeVm.ModelReceiveResult(
                freeTimestamp!!
            )
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor
            var localConstructor = constructorCache
            if (localConstructor == null) {
                localConstructor = FreeVm.ModelReceiveResult::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType!!,
                    Integer.TYPE, JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorCache = localConstructor
            }
            localConstructor.newInstance(freeTimestamp, mask, null)
        }
        if (nullStartClick) localFreeTimestamp.msg = msg
        // If code is absent, it keeps the value the constructor gave it; a JSON null for code has
        // already thrown above.
        localFreeTimestamp.code = code ?: localFreeTimestamp.code
        return localFreeTimestamp
    }

    override fun toJson(writer: JsonWriter, value: FreeVm.ModelReceiveResult?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("freeTimestamp")
        freeTimestampAdapter.toJson(writer, value.freeTimestamp)

        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)

        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * Capacity 47 is exactly the length of the text built.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("FreeVm.ModelReceiveResult").append(')')
    }
}
