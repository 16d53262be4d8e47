/*
 * Converts ModelCheckInResult to and from JSON with Moshi. fromJson passes id and extra to the
 * constructor and sets msg and code afterwards as properties. A bitmask records which constructor
 * arguments were read. When both were read, the plain constructor is called; otherwise the code
 * reflects once on Kotlin's synthetic default-argument constructor, caches it and passes the mask
 * so that missing fields take their defaults. toJson always writes all four keys.
 */
package com.elnonix.manga.task.checkin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class CheckInVM_ModelCheckInResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckInVM.ModelCheckInResult>() {
    /**
     * The key order fixes the indices that selectName returns in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "extra", "msg", "code")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(),
        "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "extra"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "msg"
    )

    /**
     * Volatile so that a constructor found on one thread is visible to others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CheckInVM.ModelCheckInResult>? =
        null

    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(").append("CheckInVM.ModelCheckInResult").append(')')
        }

    override fun fromJson(reader: JsonReader): CheckInVM.ModelCheckInResult {
        var id: Long? = 0
        var extra: Int? = 0
        var msg: String? = null
        var code: Int? = null
        // Starts with every bit set, meaning every parameter takes its default; bit 0 stands for
        // id and bit 1 for extra.
        var mask0 = -1
        var isChange0 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    } else {
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                }
                1 -> {
                    extra = intAdapter.fromJson(reader)
                    if (extra == null) {
                        throw unexpectedNull("extra", "extra", reader)
                    } else {
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                }
                // msg may be null, and isChange0 records that the key appeared so that an explicit
                // null still overwrites the value.
                2 -> {
                    isChange0 = true
                    msg = stringAdapter.fromJson(reader)
                }
                3 -> {
                    code = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "code", "code", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when both keys are read, -1 loses bits 0 and 1 and becomes 0xfffffffc, so no
        // defaults are needed.
        val result = if (mask0 == 0xfffffffc.toInt()) {
            CheckInVM.ModelCheckInResult(
                id = id!!,
                extra = extra!!
            )
        } else {
            val constructorRef = this.constructorRef ?:
            (CheckInVM.ModelCheckInResult::class.java
                .getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; for a reply with only id, mask0 keeps
            // bit 1, so extra gets its default 0.
            constructorRef.newInstance(id, extra, mask0, null)
        }
        if (isChange0) result.msg = msg
        // code keeps its existing value unless the key was present.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: CheckInVM.ModelCheckInResult?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("extra")
        intAdapter.toJson(writer, value.extra)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
