/*
 * Converts CheckInVM.ModelCheckInResult to and from JSON with Moshi, using the keys id, extra,
 * code and msg. fromJson records in a bitmask which constructor parameters were present. It uses
 * the plain constructor when both were read, and otherwise a cached reflective constructor that
 * fills in defaults. It then applies code and msg as properties. toJson writes all four keys in a
 * fixed order and rejects a null value.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckInVM_ModelCheckInResultJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInVM.ModelCheckInResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "extra", "code", "msg")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "extra")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    @Volatile
    private var constructorCache: Constructor<CheckInVM.ModelCheckInResult>? = null

    override fun fromJson(reader: JsonReader): CheckInVM.ModelCheckInResult {
        var id: Long = 0
        var extra = 0
        reader.beginObject()
        // Starts with every bit set. Bit 0 is cleared when id is read and bit 1 when extra is
        // read, so a bit still set marks a parameter that should take its default.
        var mask: Int = -1
        var msg: String? = null
        var messageSet: Boolean = false
        var code: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and (0x1.inv())
                }

                1 -> {
                    extra = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extra", "extra", reader)
                    mask = mask and (0x2.inv())
                }

                // code is nullable only to mark "not seen"; an explicit JSON null throws.
                2 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)

                3 -> {
                    // messageSet separates a missing msg from an explicit null, so a JSON null
                    // still overwrites the default msg.
                    msg = stringAdapter.fromJson(reader)
                    messageSet = true
                }

                -1 -> {
                    // Keys not listed in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x4 has every bit set except bits 0 and 1, meaning both id and extra were read. For
        // example, {"id":5} leaves mask at -2, so it takes the reflective path and extra gets its
        // default.
        val result = if (mask == -0x4) {
            CheckInVM.ModelCheckInResult(
                extra = extra,
                id = id
            )
        } else {
            // The reflective lookup is stored in a volatile field. Two threads may both perform
            // it, which only repeats the same lookup.
            var localConstructor: Constructor<CheckInVM.ModelCheckInResult>? = constructorCache
            if (localConstructor == null) {
                localConstructor = CheckInVM.ModelCheckInResult::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorCache = localConstructor
            }
            // Passing the mask makes the defaulting constructor substitute defaults for parameters
            // whose bit is still set; null fills the marker argument.
            localConstructor.newInstance(id, extra, mask, null)
        }
        // A missing code keeps whatever value the constructed object already holds.
        result.code = code ?: result.code
        if (messageSet) {
            result.msg = msg
        }
        return result
    }

    override fun toString(): String = "GeneratedJsonAdapter(CheckInVM.ModelCheckInResult)"

    override fun toJson(writer: JsonWriter, value: CheckInVM.ModelCheckInResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("extra")
        intAdapter.toJson(writer, value.extra)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }
}
