/*
 * Converts MuteDialog.ModelMute to and from a JSON object with the keys expireTime, msg and code,
 * using Moshi adapters for Long, String and Int that are looked up once when the adapter is built.
 * fromJson reads the keys in any order into locals and uses a bit mask to record whether
 * expireTime was present. It then builds the object with the plain constructor, or through a
 * reflected defaults constructor when expireTime was absent, and afterwards assigns msg and code
 * as properties. toJson writes all three keys on every call.
 */
package com.elnonix.manga.libbase.view

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import jsonutil.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Automatically generated file. Do not modify!
 */
class MuteDialog_ModelMuteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MuteDialog.ModelMute>() {

    /**
     * The order here fixes what selectName returns: 0 for expireTime, 1 for msg, 2 for code, and
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expireTime",
        "msg", "code")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "expireTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "code")

    @Volatile
    private var constructorRef: Constructor<MuteDialog.ModelMute>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MuteDialog.ModelMute").append(')')
    }

    override fun fromJson(reader: JsonReader): MuteDialog.ModelMute {
        // mask0 starts with all bits set, and bit 0 is cleared only once expireTime has been read,
        // so it records whether the constructor default is needed.
        var expireTime: Long? = 0L
        var msg: String? = null
        var code: Int? = null
        // msg can end up null either from an explicit JSON null or from a missing key, so this
        // flag tells the two cases apart.
        var msg_isSet = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for expireTime is rejected with an exception naming the field
                    // instead of being stored.
                    expireTime = longAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("expireTime", "expireTime", reader)
                    // Clears only bit 0, for example -1 becomes 0xfffffffe, which is the value the
                    // check after the loop compares against.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader)
                    msg_isSet = true
                }
                // A null code is rejected too; a missing code stays null here and later keeps the
                // object's own value.
                2 -> code = intAdapter.fromJson(reader) ?:
                        throw JsonUtil.unexpectedNull("code", "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The two are equal only when bit 0 was cleared, meaning expireTime came from the JSON and
        // no default is needed.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MuteDialog.ModelMute(
                expireTime = expireTime!!
                    
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MuteDialog.ModelMute> = this.constructorRef ?:
                MuteDialog.ModelMute::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Caching the constructor lets later calls skip getDeclaredConstructor.
                    this.constructorRef = it
                }
            // mask0 still has bit 0 set, so the Kotlin defaults constructor uses its own default
            // for expireTime and the 0L passed here goes unused.
            localConstructor.newInstance(
                expireTime,
                mask0,
                null
            )
        }.apply {
            // With no msg key the constructor's msg is kept, while an explicit null does overwrite
            // it.
            if (msg_isSet) {
                this.msg = msg
            }
            // When code is absent, the value set by the constructor is kept.
            this.code = code ?: this.code
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: MuteDialog.ModelMute?) {
        // Null is refused; callers that must write null wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expireTime")
        longAdapter.toJson(writer, value.expireTime)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
